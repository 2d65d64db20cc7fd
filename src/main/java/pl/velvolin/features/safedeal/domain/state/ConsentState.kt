/*
 * Consent states: Idle, Consented with an enabled flag that defaults to false, or Failed exposing
 * the delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

sealed class ConsentState {
    object Idle: ConsentState()

    class Consented(val enabled: Boolean = false) : ConsentState()

    class Failed(val error: DeliveryApiError) : ConsentState()
}
