/*
 * Decides whether an exception raised by an API call is worth logging, and report then logs its
 * stack trace and records it with the injected crash logger. The only cases skipped are
 * interrupted I/O, such as timeouts, on the two request paths checked below. Every other exception
 * is reported.
 */
package pl.velvolin.logic.connection.adapter

import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.helpers.Log
import retrofit2.Call
import java.io.InterruptedIOException

/**
 * Tracks exceptions that occurred during call to API
 */
internal class ExceptionTracker(private val exception: Exception, private val call: Call<*>) : KoinComponent {
    private val errorReporter: CrashLogger by inject()

    private val shouldReport: Boolean
        get() = if (exception is InterruptedIOException) {
            val urlPath = call.request().url.encodedPath
            // For example, a timeout on a path ending in "ads/total" is not reported, while a
            // parse error on the same path still is.
            val isReportingDisabled = urlPath.isNotEmpty() && (urlPath.contains("suggest/index") || urlPath.contains("ads/total"))
            !isReportingDisabled
        } else {
            true
        }

    /**
     * Report current exception to loggers.
     */
    fun report() {
        if (shouldReport) {
            Log.error("CallAdapter exception", Log.getStackTraceText(exception))
            errorReporter.recordException(exception)
        }
    }

    companion object {

    }
}
