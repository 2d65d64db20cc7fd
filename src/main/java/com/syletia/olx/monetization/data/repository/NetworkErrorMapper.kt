/*
 * Turns any Throwable from a network call into a typed exception. HTTP failures are split by
 * status code and by whether an error body is present. I/O failures map to a connection error, and
 * everything else is wrapped as a generic exception.
 */
package com.syletia.olx.monetization.data.repository

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.toModel
import com.syletia.olx.monetization.data.model.GenericException
import com.syletia.olx.monetization.data.model.NetworkException
import java.io.IOException
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Reading string() consumes the body, so it can be decoded only once. A parse failure gives null
 * rather than throwing.
 */
private fun ResponseBody.toErrorModel(): ErrorModel? {
    return kotlin.runCatching {
        // Unknown JSON fields are ignored, so extra server fields do not break decoding.
        Json { ignoreUnknownKeys = true }.decodeFromString(
            BaseErrorResponse.serializer(),
            string()
        )
    }.getOrNull()?.toModel()
}

@Suppress("MagicNumber")
internal fun Throwable.toNetworkError(): java.lang.Exception {
    // An IOException becomes NetworkException.Connection, and any other Throwable is wrapped in
    // GenericException as its cause.
    return when (this) {
        is HttpException -> {
            val errorBody = response()?.errorBody()
            // Without an error body, only the status code and HTTP message are kept.
            if (errorBody == null) {
                NetworkException.Http(
                    code(),
                    response()?.message(),
                    this
                )
            } else {
                // For 401, 403 and 422 the body is never parsed. For example, a 500 with a body
                // yields Http carrying the decoded ErrorModel, or null if decoding fails.
                when (code()) {
                    401 -> NetworkException.Unauthorized(this)
                    403 -> NetworkException.Forbidden(this)
                    422 -> NetworkException.UnprocessableEntity(this)
                    else -> NetworkException.Http(
                        code(),
                        response()?.message(),
                        this,
                        errorBody.toErrorModel()
                    )
                }
            }
        }
        is IOException -> NetworkException.Connection(this)
        else -> GenericException(cause = this)
    }
}
