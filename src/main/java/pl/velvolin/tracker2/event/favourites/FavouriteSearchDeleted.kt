/*
 * Tracks the favourite_search_deleted action and sends the given type as the touch-point button.
 */
package pl.velvolin.tracker2.event.favourites

import pl.velvolin.tracker2.action.ActionTracker

class FavouriteSearchDeleted(type: String) : ActionTracker("favourite_search_deleted") {

    init {
        withTouchPointButton(type)
    }

    companion object
}
