/*
 * Reads OAuth error bodies out of failed requests. An exception is inspected only if it is an
 * AdapterError whose HTTP status passes a StatusCodeMatcher; its body is then parsed as an
 * OAuthAuthenticationError. The public helpers pick fields from that parsed error: the error code,
 * description, human title or challenge name. When parsing fails, the request URL, error body and
 * headers are sent to the injected CrashLogger together with the exception, and the helpers return
 * null or false.
 */
package pl.velvolin.logic.connection.services.oauth

import com.norravia.common.util.CrashLogger
import java.io.IOException
import java.net.HttpURLConnection
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.connection.services.oauth.commons.OAuthAuthenticationError
import retrofit2.Response

internal object OAuthErrorUtils : KoinComponent {

    private val badRequestMatcher = StatusCodeMatcher(HttpURLConnection.HTTP_BAD_REQUEST)
    private val unauthorizedOrBadRequestMatcher = StatusCodeMatcher(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_BAD_REQUEST)

    private val crashLogger: CrashLogger by inject()

    /**
     * Returns null both for exceptions that are not matching AdapterErrors and for bodies that
     * fail to parse; only a RuntimeException or IOException from parsing is caught.
     */
    private fun extractAuthError(e: Exception, matcher: (AdapterError) -> Boolean): OAuthAuthenticationError? {
        var authError: OAuthAuthenticationError? = null

        if (e is AdapterError && matcher(e)) {
            val response = e.response

            try {
                authError = e.getBodyAs(OAuthAuthenticationError.serializer())
            } catch (e: RuntimeException) {
                logFormattedData(response, e)
            } catch (e: IOException) {
                logFormattedData(response, e)
            }
        }
        return authError
    }

    private fun logFormattedData(response: Response<*>?, exception: Exception) {
        if (response != null) {
            crashLogger.log(response.raw().request.url.toString())

            try {
                // An IOException while reading the body is swallowed, so the headers and the
                // exception are still logged.
                val errorBodyValue = response.errorBody()
                if (errorBodyValue != null) {
                    crashLogger.log(errorBodyValue.bytes().toString(Charsets.UTF_8))
                }
            } catch (e: IOException) {
                /* ignored */
            }

            crashLogger.log(response.headers().toString())
            crashLogger.recordException(exception)
        }
    }

    @JvmStatic
    fun isErrorType(exception: Exception, causeType: String): Boolean {
        // Accepts both 401 and 400 responses, while the other helpers only look at 400. For
        // example, a 401 whose error is "invalid_grant" matches causeType "invalid_grant".
        val error = extractAuthError(exception, unauthorizedOrBadRequestMatcher)
        return error != null && causeType == error.error
    }

    private fun extractErrorDescription(e: Exception): String? {
        return extractAuthError(e, badRequestMatcher)?.errorDescription
    }

    @JvmStatic
    fun getErrorMessage(exception: Exception): String? {
        val errorDescription = extractErrorDescription(exception)
        // Falls back to the human title when the description is null or empty, which parses the
        // error body a second time.
        return if (errorDescription.isNullOrEmpty()) getErrorDetails(exception) else errorDescription
    }

    @JvmStatic
    fun getErrorDetails(exception: Exception): String? {
        return extractAuthError(exception, badRequestMatcher)?.errorHumanTitle
    }

    fun isPasswordResetRequired(exception: Exception): Boolean {
        return "reset_password" == extractAuthError(exception, badRequestMatcher)?.challenge?.name
    }

    // Matches adapter errors whose HTTP status is one of the given codes
    class StatusCodeMatcher(vararg statusCodes: Int) : (AdapterError) -> Boolean {
        private val statusCodes: IntArray = statusCodes

        /**
         * The whole code list is scanned even after a match, and a null response never matches.
         */
        override fun invoke(error: AdapterError): Boolean {
            var result = false
            val response = error.response

            if (response != null) {
                for (statusCode in statusCodes) {
                    if (response.code() == statusCode) {
                        result = true
                    }
                }
            }
            return result
        }
    }
}
