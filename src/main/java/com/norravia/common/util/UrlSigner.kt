/*
 * Signs URLs with an HMAC-SHA1 over their path and query. signUrl splits the input URL,
 * signRequest computes the signature and returns the path and query with a signature parameter
 * appended, and signUrl puts the protocol, host and any explicit port back in front.
 */
package com.norravia.common.util

import android.util.Base64
import java.net.URL
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object UrlSigner {
    // HMAC-SHA1 over "path?query" with a URL-safe Base64 key, signature appended in URL-safe Base64
    private fun signRequest(path: String, query: String, key: String): String {
        val url = "$path?$query"

        var localPrivateKey = key
        localPrivateKey = localPrivateKey.replace('-', '+')
        localPrivateKey = localPrivateKey.replace('_', '/')

        val binaryKey = Base64.decode(localPrivateKey, Base64.DEFAULT)

        val hmacKey = SecretKeySpec(binaryKey, "HmacSHA1")

        val mac: Mac

        mac = Mac.getInstance("HmacSHA1")
        mac.init(hmacKey)

        val signatureBytes = mac.doFinal(url.toByteArray())

        var signature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP)
        signature = signature.replace('+', '-')
        signature = signature.replace('/', '_')

        return "$url&signature=$signature"
    }

    @JvmStatic
    fun signUrl(inputUrl: String, key: String): String {
        var signedUrl = ""

        try {
            val url = URL(inputUrl)

            val path = url.path
            // A URL without a query is signed as "path?".
            val query = url.query ?: ""

            val signature = signRequest(path, query, key)
            // The port is added only when the URL names one explicitly; otherwise port is -1.
            signedUrl = url.protocol + "://" + url.host + (if (url.port != -1) ":" + url.port else "") + signature
        } catch (e: Exception) {
            // invalid url or key: an empty string is returned
        }

        return signedUrl
    }
}
