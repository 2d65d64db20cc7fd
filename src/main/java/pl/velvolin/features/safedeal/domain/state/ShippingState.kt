/*
 * Shipping method states: Idle before any load, Loaded holding the shipping methods that were
 * fetched, or Failed built from a delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.model.ShippingMethods

sealed class ShippingState {
    object Idle : ShippingState()
    class Loaded(val shippingMethods: ShippingMethods) : ShippingState()
    class Failed(error: DeliveryApiError) : ShippingState()
}
