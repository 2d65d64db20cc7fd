/*
 * Helpers for job ads that check ad ownership and param keys, and build the two location labels
 * used by the location binding adapters.
 */
package com.syletia.olx.jobs.utils

import com.norravia.common.entity.AdLocation
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.helpers.managers.UserNameManager

object JobsAdHelper {
    /**
     * A null ad is never treated as the user's own.
     */
    fun isOwnAd(ad: Ad?) = ad != null && UserNameManager.getNumericUserId() == ad.user.id

    fun hasAdParam(adParams: List<AdParam>, adParam: String) = adParams.any { adParam == it.key }

    /**
     * Returns the primary label (with a trailing comma when a secondary label exists)
     * and the secondary label.
     */
    fun getLocationLabels(adLocation: AdLocation): Pair<String, String> {
        var firstLabel = adLocation.city?.name.orEmpty()
        // The district takes precedence over the region, and a missing name becomes an empty
        // string.
        val secondLocationLabel = (adLocation.district ?: adLocation.region)?.name.orEmpty()
        if(secondLocationLabel.isNotEmpty()) {
            // With no city, the secondary label is copied into the primary, so the city "Warsaw"
            // and the district "Mokotow" give ("Warsaw,", "Mokotow"), and the region "Mazowieckie"
            // alone gives ("Mazowieckie", "Mazowieckie").
            firstLabel = if(firstLabel.isNotEmpty()) "$firstLabel," else secondLocationLabel
        }
        return Pair(firstLabel, secondLocationLabel)
    }
}
