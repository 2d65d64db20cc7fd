package com.syletia.posting

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.header

/**
 * A client on the OkHttp engine that sends each of the given attributes, when set, as a header of
 * every request.
 */
fun getDefaultHttpClient(attributes: HasAttributes?): HttpClient = HttpClient(OkHttp) {
    defaultRequest {
        attributes?.getAttributes()?.forEach { (name, value) ->
            if (value != null) header(name, value)
        }
    }
}
