package com.syletia.chat.network.models

import androidx.annotation.StringRes
import com.syletia.chat.ChatStrings

/**
 * A choice of which conversations to list. Each filter adds its query parameters to the
 * conversations request; SingleAd lists the conversations about adId.
 */
enum class Filter(private val trackingName: String, private val query: Map<String, String>) {
    All("all", emptyMap()),
    Unread("unread", mapOf("unread" to "1")),
    Read("read", mapOf("unread" to "0")),
    Observed("observed", mapOf("observed" to "1")),
    Archived("archived", mapOf("archived" to "1")),
    Buying("buying", mapOf("type" to "buying")),
    Selling("selling", mapOf("type" to "selling")),
    Seller("seller", mapOf("type" to "buying")),
    Buyer("buyer", mapOf("type" to "selling")),
    Safe("safe", mapOf("safe" to "1")),
    SingleAd("single_ad", emptyMap());

    var adId: String? = null

    val queryParams: Map<String, String>
        get() = if (this == SingleAd) adId?.let { mapOf("ad_id" to it) } ?: emptyMap() else query

    val trackingValue: String
        get() = trackingName

    companion object {
        /**
         * The filters the user can pick in the inbox, with their labels, in list order.
         */
        @JvmStatic
        fun getMap(): Map<Filter, Int> = linkedMapOf(
            All to ChatStrings.CONVERSATIONS_TITLE_INBOX,
            Unread to ChatStrings.INBOX_FILTER_UNREAD,
            Seller to ChatStrings.CONVERSATIONS_TITLE_BUYING,
            Buyer to ChatStrings.CONVERSATIONS_TITLE_SELLING,
            Observed to ChatStrings.chat_new_look_observed_title,
            Archived to ChatStrings.chat_trashed_title,
            Safe to ChatStrings.INBOX_FILTER_SAFE,
        )
    }
}

/**
 * The filter's name as tracking events carry it.
 */
val Filter.fromFilter: String
    get() = trackingValue

/**
 * The tracking parameters that tell which filter the user chose.
 */
fun Filter.toTrackingParams(): Map<String, Any?> = mapOf("filter" to trackingValue)
