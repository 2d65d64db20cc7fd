/*
 * Adapts AutoCompleteController to DeliveryAddress items and sends each chosen suggestion to a
 * single OnAddressSelectedListener. The view, task factory and adapter factory go unchanged to the
 * base class. setListener replaces the listener, and passing null stops delivery.
 */
package pl.velvolin.helpers.suggestions.delivery

import android.widget.AutoCompleteTextView
import pl.velvolin.data.delivery.adding.DeliveryAddress
import search.suggestions.controller.AdapterFactory
import search.suggestions.controller.AutoCompleteController
import search.suggestions.controller.TaskFactory

class DeliveryAddressSuggester(view: AutoCompleteTextView,
                               taskFactory: TaskFactory<DeliveryAddress>,
                               adapterFactory: AdapterFactory<DeliveryAddress>)
    : AutoCompleteController<DeliveryAddress>(view, taskFactory, adapterFactory) {

    /**
     * pos is ignored. With no listener the selection is dropped.
     */
    override fun onItemSelected(value: DeliveryAddress, pos: Int) {
        listener?.onAddressSelected(value)
    }

    fun setListener(listener: OnAddressSelectedListener?) {
        this.listener = listener
    }

    /**
     * Holds at most one listener; it starts null until setListener is called.
     */
    private var listener: OnAddressSelectedListener? = null
    @FunctionalInterface
    interface OnAddressSelectedListener {
        /**
         * The parameter is nullable, though onItemSelected here always passes a non-null value.
         */
        fun onAddressSelected(deliveryAddress: DeliveryAddress?)
    }
}
