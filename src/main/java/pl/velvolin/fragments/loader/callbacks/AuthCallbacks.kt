package pl.velvolin.fragments.loader.callbacks

import pl.velvolin.logic.connection.adapter.AdapterError

/**
 * Content callbacks plus the two extra outcomes of an auth-aware load.
 */
interface AuthCallbacks<X> : ContentCallbacks<X> {
    /**
     * Login required
     *
     * @param error error object
     */
    fun onUnauthorized(error: AdapterError)

    /**
     * Internal app error
     *
     * @param exception error description
     */
    fun onGenericError(exception: Exception)
}
