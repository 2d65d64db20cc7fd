package com.norravia.common.util

import android.content.Context

/**
 * Every method takes a Context. The ad id is nullable everywhere it appears; the zone id and zone
 * label are non-null only in the zone picker methods (state, action, error, submit).
 */
interface BundleTracker {
    fun trackBundleView(
        context: Context,
        adId: String?,
    )

    fun trackBundleInit(
        context: Context,
        adId: String?,
        zoneLabel: String
    )

    fun trackBundleState(
        context: Context,
        zoneId: String,
        zoneLabel: String
    )

    fun trackBundleAction(
        context: Context,
        zoneId: String,
        zoneLabel: String
    )

    fun trackBundleSelection(
        context: Context,
        grossRevenue: String?,
        zoneId: String?,
        zoneName: String?
    )

    fun trackBundleDismiss(
        context: Context,
        zoneLabel: String
    )

    fun trackBundleError(
        context: Context,
        zoneId: String,
        zoneName: String
    )

    /**
     * showGetPromotedText is nullable, so implementations must accept null as well as true or false.
     */
    fun trackBundleDecline(
        context: Context,
        adId: String?,
        zoneId: String?,
        zoneLabel: String?,
        showGetPromotedText: Boolean?
    )

    fun trackBundleEvent(
        context: Context,
        adId: String?,
        zoneId: String?,
        zoneLabel: String?,
        showGetPromotedText: Boolean?
    )

    fun trackBundleStart(
        context: Context,
        adId: String?,
    )

    fun trackBundleCount(
        context: Context,
        activeAdsCount: Int,
    )

    fun trackBundleRequest(
        context: Context,
        adId: String?,
        zoneId: String?,
        regionName: String?,
    )

    fun trackBundleResult(
        context: Context,
        adId: String?,
        zoneId: String?,
        regionName: String?,
        showGetPromotedText: Boolean,
    )

    fun trackBundleSubmit(
        context: Context,
        zoneId: String,
        zoneLabel: String,
    )

    /**
     * zoneId and regionName default to null. Overrides inherit these defaults and cannot
     * declare their own.
     */
    fun trackBundlesActivatePageview(
        context: Context,
        adId: String?,
        status: Boolean,
        zoneId: String? = null,
        regionName: String? = null
    )

    fun trackBundleCheckout(
        context: Context,
        transactionId: String?,
        adId: String?,
        zoneId: String?,
        zoneLabel: String?,
        grossRevenue: List<String>?,
        quantity: String,
        showGetPromotedText: Boolean?
    )

    fun trackBundlePurchase(
        context: Context,
        adId: String?,
        zoneId: String?,
        regionName: String?,
        showGetPromotedText: Boolean?
    )

    fun trackBundleCancel(
        context: Context,
        zoneId: String?,
        regionName: String?
    )

    fun stopBundles(context: Context)

    fun clearBundles(context: Context)

    fun pauseBundles(context: Context)

    /**
     * Every argument after context is optional. status defaults to false, not null, unlike
     * the Boolean? showGetPromotedText in the checkout and purchase methods.
     */
    fun trackPaymentResignStep1Event(
        context: Context,
        adId: String? = null,
        zoneId: String? = null,
        regionName: String? = null,
        status: Boolean = false
    )

    fun trackBundlesDeactivatePageview(
        context: Context,
        adId: String?,
        status: Boolean,
        zoneId: String?,
        zoneLabel: String?
    )

    fun trackBundleDetails(
        context: Context,
        adId: String?,
        zoneId: String?,
        regionName: String?,
        packageName: String?,
        packageId: String?
    )

    /**
     * quantity is a String here and in trackBundleCheckout, the number of chosen products.
     */
    fun trackBundleConfirmed(
        context: Context,
        adId: String?,
        zoneId: String?,
        regionName: String?,
        productIds: List<String>?,
        quantity: String,
        showGetPromotedText: Boolean?
    )
}
