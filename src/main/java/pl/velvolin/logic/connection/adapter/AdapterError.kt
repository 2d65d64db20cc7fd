/*
 * Represents a failed API call as an unchecked exception that carries the HTTP status, the
 * Retrofit response and the error body text when they are known. The throwable constructor marks
 * transport or parse failures with status -1, and message then leaves out the status prefix. The
 * status constructors set isMaintenance from the X-Maint header. getBodyAs decodes the stored
 * error body into a typed object.
 */
package pl.velvolin.logic.connection.adapter

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Headers
import retrofit2.Response

/**
 * RuntimeException that contains reason of error
 */
class AdapterError : RuntimeException {

    /**
     * Is -1 when built from a throwable, so no HTTP status exists.
     */
    val status: Int
    /**
     * Left out when the exception is serialized with Java serialization.
     */
    @Transient
    val response: Response<*>?
    private val errorBody: String?

    val isMaintenance: Boolean

    constructor(throwable: Throwable) : super(throwable) {
        status = -1
        response = null
        errorBody = null
        isMaintenance = false
    }

    @Suppress("unused")
    fun <T> getBodyAs(deserializer: DeserializationStrategy<T>): T? {
        return try {
            // A new lenient Json is built on each call; a missing body or a decoding failure both
            // give null.
            errorBody?.let { Json { ignoreUnknownKeys = true }.decodeFromString(deserializer, it) }
        } catch (e: SerializationException) {
            null
        }
    }

    override val message: String?
        get() {
            val superMessage = super.message
            return if (status == -1) {
                superMessage
            } else {
                // For example, status 404 with message "Not Found" gives "404 Not Found".
                String.format("%d %s", status, superMessage)
            }
        }

    constructor(status: Int, message: String, headers: Headers?) : super(message) {
        this.status = status
        this.response = null
        this.errorBody = null
        // True only if the header equals "ON" in any letter case; missing headers or a missing
        // header value give false.
        this.isMaintenance = headers?.get("X-Maint")?.equals("ON", ignoreCase = true) ?: false
    }

    constructor(status: Int, message: String, response: Response<*>, errorBody: String?) : super(message) {
        this.status = status
        this.response = response
        this.errorBody = errorBody
        this.isMaintenance = response.headers()["X-Maint"]?.equals("ON", ignoreCase = true) ?: false
    }

    companion object {

    }

}
