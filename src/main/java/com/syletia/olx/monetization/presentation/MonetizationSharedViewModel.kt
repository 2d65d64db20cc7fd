package com.syletia.olx.monetization.presentation

import androidx.lifecycle.ViewModel

/**
 * State the screens of one monetization flow share through their activity: the zone chosen for
 * the packet, whether the listing fee is shown, and the values the tracking calls carry. Apart
 * from the listing fee visibility, the tracking values are not set by any screen of the flow, so
 * they keep their empty defaults.
 */
class MonetizationSharedViewModel : ViewModel() {

    val source: String = ""
    val adId: String? = null
    val categoryId: String? = null
    val categoryName: String? = null
    val flowType: String? = null

    private var listingFeeVisible = false
    private var selectedZoneId: String? = null
    private var selectedZoneLabel: String? = null

    fun setListingFeeVisible(visible: Boolean) {
        listingFeeVisible = visible
    }

    fun isListingFeeVisible(): Boolean = listingFeeVisible

    /**
     * The listing fee visibility the checkout tracking calls carry.
     */
    val trackingData: Boolean
        get() = listingFeeVisible

    fun setZoneId(zoneId: String?) {
        selectedZoneId = zoneId
    }

    fun getZoneId(): String? = selectedZoneId

    fun setZoneLabel(zoneLabel: String?) {
        selectedZoneLabel = zoneLabel
    }

    fun getZoneLabel(): String? = selectedZoneLabel

    fun getProductType(): String? = null

    fun isResign(): Boolean = false

    fun isBundleSelected(): Boolean = false

    fun trackingSource(): String = source

    fun initTrackingSource(): String = source

    fun initTrackingPage(): String = ""
}
