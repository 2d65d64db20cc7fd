/*
 * Reports "tile_click" and passes the reason string to withAdReason during init.
 */
package pl.velvolin.tracker2.tile

import pl.velvolin.tracker2.action.ActionTracker

class TileClick(reason: String) : ActionTracker("tile_click") {
    init {
        withAdReason(reason)
    }
}
