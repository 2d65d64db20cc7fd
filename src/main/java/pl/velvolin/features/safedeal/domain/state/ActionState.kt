/*
 * Sealed states for one action: Idle before it runs, one of three end states (Done, Cancelled,
 * Closed), or Failed built from a delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class ActionState {
    object Idle: ActionState()

    object Done: ActionState()

    object Cancelled: ActionState()

    object Closed: ActionState()

    class Failed(error: DeliveryApiError): ActionState()
}
