package com.norravia.common.util

import com.norravia.common.entity.AdLocation

interface Tracker {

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
        // This vararg overload records an event through trackEvent, after the same
        // null filtering.
        trackEvent(
            name,
            data.filter { it.second != null }.toMap()
        )
    }

    /**
     * An event that carries the location of the current search; page is the touch point page and
     * filter goes in with the params under "filter".
     */
    fun trackEventWithLocation(
        name: String,
        data: Map<String, Any?>? = null,
        page: String? = null,
        filter: String? = null
    )

    /**
     * An event whose params are the given pairs.
     */
    fun trackEventPairs(name: String, vararg data: Pair<String, Any?>) {
        trackEvent(name, data)
    }

    /**
     * An event whose params are the given pairs, with the chosen action or setting among them.
     */
    fun trackEventPairs(
        name: String,
        data: Array<out Pair<String, Any?>>,
        action: String? = null,
        setting: String? = null
    ) {
        trackEvent(name, arrayOf(*data, "action" to action, "setting" to setting))
    }
}
