/*
 * Action with the fixed name "distance_change_valid"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class DistanceChangeValid : ActionTracker("distance_change_valid")
