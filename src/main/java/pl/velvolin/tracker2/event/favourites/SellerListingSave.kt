/*
 * Tracks the seller_listing_save action and sends the given type as the touch-point button.
 */
package pl.velvolin.tracker2.event.favourites

import pl.velvolin.tracker2.action.ActionTracker

class SellerListingSave(type: String) : ActionTracker("seller_listing_save") {
    init {
        withTouchPointButton(type)
    }

    companion object
}
