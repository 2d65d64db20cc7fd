/*
 * Creates a LocationSuggestionTask with the application context on each createTask call.
 */
package pl.velvolin.helpers.suggestions.location

import android.content.Context
import pl.norravia.location.LocationDetails
import search.suggestions.controller.TaskFactory

class LocationTaskFactory : TaskFactory<LocationDetails> {

    /**
     * Passed to the task as useHistory, so setting it to true enables the history listing for
     * blank queries.
     */
    var currentLocationOnly = false
    override fun createTask(context: Context): LocationSuggestionTask = LocationSuggestionTask(context.applicationContext, currentLocationOnly)

}
