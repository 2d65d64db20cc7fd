package pl.norravia.oauth

import okhttp3.Response

/**
 * Gives the current access token and handles a response the server refused for authorization.
 */
interface OAuthCallback {
    fun getAccessToken(): String?

    fun handleUnauthorized(response: Response)
}
