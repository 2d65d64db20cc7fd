/*
 * Session loading states: Idle, Loading, SessionLoaded with a session model, UserLoaded with a
 * user model, or Failed built from a delivery API error.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.domain.model.UserModel

sealed class SessionState {
    object Idle : SessionState()
    object Loading : SessionState()

    class SessionLoaded(val session: SessionModel) : SessionState()

    class UserLoaded(val user: UserModel) : SessionState()

    class Failed(error: DeliveryApiError) : SessionState()
}
