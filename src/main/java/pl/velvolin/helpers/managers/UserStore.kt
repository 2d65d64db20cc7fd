package pl.velvolin.helpers.managers

import com.syletia.chat.network.models.UserProfile

/**
 * The logged-in user as the chat form on an ad page knows them: id and name, or null while nobody
 * is logged in. Read on each access, so a login in between is seen.
 */
class UserStore(private val userSession: UserSession) {

    val userInfo: UserProfile?
        get() = if (userSession.isLoggedIn()) {
            UserProfile(id = userSession.getNumericUserId(), name = UserNameManager.getUserName())
        } else {
            null
        }
}
