/*
 * Delivery states: Idle, Completed, or Failed, which exposes the delivery API error as a property.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class DeliveryState {
    object Idle : DeliveryState()

    object Completed : DeliveryState()

    class Failed(val error: DeliveryApiError) : DeliveryState()
}
