/*
 * Base for payload-carrying redirections. It keeps the payload in data, and when that payload
 * carries credentials it stores them in UserNameManager during construction, before any redirect
 * can run.
 */
package pl.velvolin.data.deeplinking.redirections

import pl.velvolin.data.deeplinking.data.DeepLinkCredentials
import pl.velvolin.helpers.managers.UserNameManager

abstract class DeepLinkingBase<out T>(val data: T) : DeepLinkingRedirection {

    init {
        if (data is DeepLinkCredentials) {
            setUserData(data)
        }
    }

    private fun setUserData(credentials: DeepLinkCredentials) {
        credentials.loggedUserId?.let {
            if (it.isNotBlank()) {
                with(UserNameManager) {
                    setNumericUserId(it)
                    // Only an "unlogged" login type becomes "logged_alog"; any other type stays,
                    // while a non-blank numeric id is always stored.
                    if ("unlogged" == getLoginType()) {
                        setLoginType("logged_alog")
                    }
                }
            }
        }

        // The email is handled apart from the user id. A null or blank email writes nothing.
        credentials.userEmail?.let {
            if (it.isNotBlank()) {
                UserNameManager.setEmail(it)
            }
        }
    }
}
