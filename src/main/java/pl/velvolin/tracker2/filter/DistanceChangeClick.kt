/*
 * Action with the fixed name "distance_change_click"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class DistanceChangeClick : ActionTracker("distance_change_click")
