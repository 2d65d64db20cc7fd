/*
 * Receiver for OkHttp response headers handed over through consumeHeaders.
 */
package pl.norravia.base.data

import okhttp3.Headers

interface HeaderConsumer {
    fun consumeHeaders(headers: Headers)
}
