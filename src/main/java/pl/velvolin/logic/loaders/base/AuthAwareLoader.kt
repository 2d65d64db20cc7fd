/*
 * Routes loader failures: an AdapterError with status 403 logs the user out through
 * UserNameManager and goes to onUnauthorized, while any other exception, including an AdapterError
 * with another status, goes to onError.
 */
package pl.velvolin.logic.loaders.base

import app.result.loader.ResultLoaderCallbacks
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError

/**
 * A controller that logouts if a 403 error happens
 */
abstract class AuthAwareLoader<T> : ResultLoaderCallbacks<T>() {

    abstract fun onUnauthorized(e: AdapterError)

    abstract fun onError(e: Exception)

    override fun onFailure(e: Exception) {
        if (e is AdapterError) {
            if (e.status == 403) {
                UserNameManager.logout()
                onUnauthorized(e)
                return
            }
        }
        onError(e)
    }

}
