/*
 * Adapts AutoCompleteController to DeliveryCity items and sends each chosen suggestion to a single
 * OnCitySelectedListener. The constructor arguments go unchanged to the base class. setListener
 * swaps the listener, and null turns delivery off.
 */
package pl.velvolin.helpers.suggestions.delivery

import android.widget.AutoCompleteTextView
import pl.velvolin.data.delivery.adding.DeliveryCity
import search.suggestions.controller.AdapterFactory
import search.suggestions.controller.AutoCompleteController
import search.suggestions.controller.TaskFactory

class DeliveryCitySuggester(view: AutoCompleteTextView,
                            taskFactory: TaskFactory<DeliveryCity>,
                            adapterFactory: AdapterFactory<DeliveryCity>)
    : AutoCompleteController<DeliveryCity>(view, taskFactory, adapterFactory) {

    /**
     * pos is ignored. With no listener the selection is dropped.
     */
    override fun onItemSelected(value: DeliveryCity, pos: Int) {
        listener?.onCitySelected(value)
    }

    fun setListener(listener: OnCitySelectedListener?) {
        this.listener = listener
    }

    /**
     * Holds at most one listener; it starts null until setListener is called.
     */
    private var listener: OnCitySelectedListener? = null
    @FunctionalInterface
    interface OnCitySelectedListener {
        /**
         * The parameter is nullable, though onItemSelected here always passes a non-null value.
         */
        fun onCitySelected(deliveryCity: DeliveryCity?)
    }
}
