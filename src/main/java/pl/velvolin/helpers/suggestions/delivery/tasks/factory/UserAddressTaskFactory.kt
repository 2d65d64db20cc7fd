/*
 * Creates a new UserAddressSuggestionTask on each createTask call, using the application context
 * and the side value fixed when the factory was constructed.
 */
package pl.velvolin.helpers.suggestions.delivery.tasks.factory

import android.content.Context
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.helpers.suggestions.delivery.tasks.UserAddressSuggestionTask
import ui.search.suggestions.SearchTask
import search.suggestions.controller.TaskFactory

class UserAddressTaskFactory(private val mSide: String) : TaskFactory<DeliveryUserAddress> {

    override fun createTask(context: Context): SearchTask<DeliveryUserAddress> = UserAddressSuggestionTask(context.applicationContext, mSide)
}
