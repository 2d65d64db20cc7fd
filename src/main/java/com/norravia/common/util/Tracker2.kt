package com.norravia.common.util

import com.norravia.common.entity.AdLocation

interface Tracker2 {

    fun trackPage(name: String, data: Map<String, Any?>? = null)

    fun trackEvent(
        name: String,
        data: Map<String, Any?>? = null,
        extra1: String? = null,
        extra2: String? = null,
        extra3: String? = null,
        location: AdLocation? = null
    )

    fun trackEvent(
        name: String,
        data: Array<out Pair<String, Any?>>,
        extra1: String? = null,
        extra2: String? = null
    ) {
        // Pairs with null values are dropped before toMap. With duplicate keys, the last pair
        // wins.
        trackEvent(
            name,
            data.filter { it.second != null }.toMap(),
            extra1,
            extra2
        )
    }

    fun trackEvent(
        name: String,
        vararg data: Pair<String, Any?>
    ) {
        // This vararg overload records a page through trackPage, not trackEvent, after the same
        // null filtering.
        trackPage(
            name,
            data.filter { it.second != null }.toMap()
        )
    }
}
