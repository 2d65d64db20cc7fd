/*
 * Check results with no idle state: Flagged with an enabled flag defaulting to true, or Failed
 * exposing the delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class CheckState {
    class Flagged(val enabled: Boolean = true) : CheckState()

    class Failed(val error: DeliveryApiError) : CheckState()

}
