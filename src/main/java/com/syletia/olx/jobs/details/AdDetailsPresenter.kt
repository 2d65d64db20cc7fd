package com.syletia.olx.jobs.details

import android.view.View
import com.norravia.common.entity.AdLocation
import pl.velvolin.data.openapi.Ad

abstract class AdDetailsPresenter {

    abstract val rootView: View

    abstract fun bindAd(ad: Ad)

    // First: the city (with a trailing comma when a district or region follows), second: the district or region name.
    fun formatLocation(adLocation: AdLocation): Pair<String, String> {
        val city = adLocation.city?.name ?: ""
        // District takes precedence over region; region is used only when district is null.
        val localization = adLocation.district ?: adLocation.region

        val neighbourhood = localization?.name ?: ""
        // Examples: city "A" with district "B" gives ("A,", "B"); no city gives ("B", "B");
        // neither gives ("", "").
        var location = when {
            neighbourhood.isNotEmpty() -> {
                if (city.isNotEmpty()) {
                    "$city,"
                } else {
                    neighbourhood
                }
            }
            else -> {
                city
            }
        }

        return Pair(location, neighbourhood)
    }
}
