/*
 * Produces location autocomplete entries. A non-blank query goes to the posting manager's location
 * search. A blank query, when history is enabled, lists the most recent location followed by the
 * stored history entries.
 */
package pl.velvolin.helpers.suggestions.location

import android.content.Context
import pl.norravia.location.LocationDetails
import pl.norravia.location.convert.mapToLocationAutocompleteData
import pl.velvolin.helpers.Log
import pl.velvolin.logic.UserManager
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.locationhistory.LocationHistoryStorage
import ui.search.suggestions.SearchTask

/**
 * Task which searches for location data to show as autocompletion suggestions to the user.
 */
class LocationSuggestionTask(context: Context,
                             private val useHistory: Boolean) : SearchTask<LocationDetails>(context) {

    public override fun load(context: Context, vararg strings: String): List<LocationDetails> {
        // At least one argument is required, because the index is read without a size check.
        val query = strings[0]
        val items = ArrayList<LocationDetails>()
        if (query.isNotBlank()) {
            try {
                val result = ServiceLocator.getPostingManager().searchLocations(query, useHistory)
                items.addAll(result)
            } catch (e: Exception) {
                // Failures are only logged, and the list stays empty because addAll runs only
                // after the search returns.
                Log.debugWithThrowable("LocAuto", e.message, e)
            }
        } else if (useHistory) {
            val locationHistoryStorage = LocationHistoryStorage(context)
            val recentLocations = UserManager.recentLocations
            // Only the first recent location is used. A null or empty list adds nothing here.
            if (recentLocations != null && recentLocations.isNotEmpty()) {
                val detailsLatest = recentLocations[0]
                // Both the latest recent location and every stored history entry get
                // isPositionCircle set to true.
                detailsLatest.isPositionCircle = true
                items.add(detailsLatest)
            }
            // History entries are converted with mapToLocationAutocompleteData. Duplicates between
            // them and the recent location are not filtered.
            for (location in locationHistoryStorage.allLocations) {
                val details = location.mapToLocationAutocompleteData()
                details.isPositionCircle = true
                items.add(details)
            }
        }
        return items
    }

}
