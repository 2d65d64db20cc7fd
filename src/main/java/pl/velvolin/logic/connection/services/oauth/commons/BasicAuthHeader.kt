/*
 * Builds an HTTP Basic Authorization header value by joining the client id and secret with a colon
 * and Base64-encoding the result.
 */
package pl.velvolin.logic.connection.services.oauth.commons

import android.util.Base64

/**
 * Sample:
 *
 * val basicAuth = BasicAuthHeader("Aladdin", "OpenSesame")
 * // Basic QWxhZGRpbjpPcGVuU2VzYW1l
 * basicAuth.getAuthorizationHeader()
 *
 */


class BasicAuthHeader(
    private val clientId: String,
    private val clientSecret: String
) {

    private fun credentialsPair(): String {
        return "$clientId:$clientSecret"
    }

    fun getAuthorizationHeader(): String {
        val credentials = credentialsPair().toByteArray()
        // NO_WRAP keeps the encoded value on one line, which a header value needs.
        return "Basic ${Base64.encodeToString(credentials, Base64.NO_WRAP)}"
    }
}
