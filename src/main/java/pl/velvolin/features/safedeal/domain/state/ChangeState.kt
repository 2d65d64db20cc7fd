/*
 * Change request states: Idle, Changed on success, or Failed built from an API error plus a reset
 * flag that defaults to false.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class ChangeState {
    object Idle: ChangeState()

    object Changed: ChangeState()

    class Failed(error: DeliveryApiError, reset: Boolean = false): ChangeState()
}
