/*
 * Creates a new CitySuggestionTask on each createTask call, bound to the application context and
 * to the side value given at construction.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.helpers.suggestions.delivery.tasks.CitySuggestionTask
import ui.search.suggestions.SearchTask
import search.suggestions.controller.TaskFactory

class CityTaskFactory(private val mSide: String) : TaskFactory<DeliveryCity> {

    override fun createTask(context: Context): SearchTask<DeliveryCity> = CitySuggestionTask(context.applicationContext, mSide)
}
