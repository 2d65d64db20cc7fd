/*
 * Tile-click event that records the ad reason and ad position;
 * ObservedSearchLogic.toTrackingParams converts the search parameter list before it is stored as
 * the params field.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.openapi.SearchParam
import pl.velvolin.logic.ObservedSearchLogic
import pl.velvolin.tracker2.action.ActionTracker

class TileClickEvent(
    adReason: String,
    adPosition: Int,
    paramList: List<SearchParam<*>>
) : ActionTracker("tile_click") {
    init {
        withAdReason(adReason)
        withAdPosition(adPosition)
        withParams(ObservedSearchLogic.toTrackingParams(paramList))
    }
}
