/*
 * Adapts AutoCompleteController to DeliveryUserAddress items and sends each chosen suggestion to a
 * single OnUserAddressSelectedListener. The view, task factory and adapter factory go unchanged to
 * the base class. setListener replaces the listener, and passing null means later selections go
 * nowhere.
 */
package pl.velvolin.helpers.suggestions.delivery

import android.widget.AutoCompleteTextView
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import search.suggestions.controller.AdapterFactory
import search.suggestions.controller.AutoCompleteController
import search.suggestions.controller.TaskFactory

class DeliveryUserAddressSuggester(view: AutoCompleteTextView,
                                   taskFactory: TaskFactory<DeliveryUserAddress>,
                                   adapterFactory: AdapterFactory<DeliveryUserAddress>)
    : AutoCompleteController<DeliveryUserAddress>(view, taskFactory, adapterFactory) {

    /**
     * pos is ignored. With no listener the selection is dropped.
     */
    override fun onItemSelected(value: DeliveryUserAddress, pos: Int) {
        listener?.onUserAddressSelected(value)
    }

    fun setListener(listener: OnUserAddressSelectedListener?) {
        this.listener = listener
    }

    /**
     * Holds at most one listener; it starts null until setListener is called.
     */
    private var listener: OnUserAddressSelectedListener? = null
    @FunctionalInterface
    interface OnUserAddressSelectedListener {
        /**
         * The parameter is nullable, though onItemSelected here always passes a non-null value.
         */
        fun onUserAddressSelected(deliveryUserAddress: DeliveryUserAddress?)
    }
}
