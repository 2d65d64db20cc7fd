/*
 * Tracks the favourite_ad_deleted action and sends the given type as the touch-point button.
 */
package pl.velvolin.tracker2.event.favourites

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class FavouriteAdDeleted(type: String) : ActionTracker("favourite_ad_deleted") {
    /**
     * This constructor runs the init block first with type "single", then attaches the ad.
     */
    constructor(ad: Ad?) : this("single") {
        withAd(ad)
    }

    init {
        withTouchPointButton(type)
    }

    companion object
}
