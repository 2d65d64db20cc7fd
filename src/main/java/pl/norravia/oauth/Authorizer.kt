package pl.norravia.oauth

import okhttp3.Response

/**
 * A simple contract for objects that can handle authorization
 *
 */
interface Authorizer {
    /**
     * The result is nullable, so callers must handle a missing header.
     */
    fun getAuthorizationHeader(): String?

    fun authorize(request: Response)
}
