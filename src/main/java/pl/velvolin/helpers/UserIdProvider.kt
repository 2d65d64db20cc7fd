/*
 * Implements UserSession by delegating login state and the numeric user id to UserNameManager.
 */
package pl.velvolin.helpers

import com.norravia.common.util.UserSession
import pl.velvolin.helpers.managers.UserNameManager

class UserIdProvider: UserSession {

    override fun isLoggedIn(): Boolean = UserNameManager.isLoggedIn()

    override fun getUserId(): String {
        return UserNameManager.getNumericUserId()
    }

}
