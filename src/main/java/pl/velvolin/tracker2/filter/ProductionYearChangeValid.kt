/*
 * Reports "production_year_change_valid" with a from/to year pair, then calls withKeyword and
 * withCategory without arguments.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class ProductionYearChangeValid(key: String, fromYear: CharSequence, toYear: CharSequence) :
    ActionTracker("production_year_change_valid") {
    init {
        // The filter key gets the suffixes :from and :to, so the key "year" gives "year:from" and
        // "year:to".
        withFilters(mapOf("$key:from" to fromYear, "$key:to" to toYear))
        withKeyword()
        withCategory()
    }
}
