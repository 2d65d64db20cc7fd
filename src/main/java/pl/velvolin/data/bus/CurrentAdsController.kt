package pl.velvolin.data.bus

import pl.velvolin.data.AdListItem

/**
 * Hands the list of ads on screen from a list to the ad pages that open from it, and back: the
 * list publishes its items before it opens an ad, the ad screen takes them and clears the slot,
 * and puts its own list back when it closes.
 */
object CurrentAdsController {

    @Volatile
    private var current: List<AdListItem>? = null

    val ads: List<AdListItem>?
        get() = current

    fun setAds(ads: List<AdListItem>?) {
        current = ads
    }
}
