/*
 * Confirmation states: Idle, Confirmed, Loaded with a confirmation model, or Failed exposing the
 * delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.model.ConfirmationModel

sealed class ConfirmationState {
    object Idle : ConfirmationState()

    object Confirmed : ConfirmationState()

    /**
     * The model is nullable, so Loaded can carry no confirmation at all, and readers of this state
     * have to handle null.
     */
    class Loaded(val confirmation: ConfirmationModel?) : ConfirmationState()

    class Failed(val error: DeliveryApiError) : ConfirmationState()
}
