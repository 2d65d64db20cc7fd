/*
 * Base task factory for city-scoped address lookups. createTask forwards the application context
 * and the city id given at construction to the subclass's createAddressTask.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryAddress
import ui.search.suggestions.SearchTask
import search.suggestions.controller.TaskFactory

abstract class AddressTaskFactory(private val mCityId: String) : TaskFactory<DeliveryAddress> {

    abstract fun createAddressTask(context: Context, cityId: String): SearchTask<DeliveryAddress>

    /**
     * The task receives the application context rather than the caller's context, so it does not
     * hold a passed-in Activity.
     */
    override fun createTask(context: Context): SearchTask<DeliveryAddress> = createAddressTask(context.applicationContext, mCityId)

}
