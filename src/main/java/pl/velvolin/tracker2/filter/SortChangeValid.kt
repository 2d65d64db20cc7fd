/*
 * Action with the fixed name "sort_change_valid"; this class adds no data.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class SortChangeValid : ActionTracker("sort_change_valid")
