/*
 * Process states: Idle, then Completed or Cancelled when it ends, or Failed built from a delivery
 * API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class ProcessState {
    object Idle : ProcessState()

    object Completed : ProcessState()

    object Cancelled : ProcessState()

    class Failed(error: DeliveryApiError) : ProcessState()
}
