/*
 * Makes Retrofit service methods that do not return Call run synchronously: adapt executes the
 * request on the calling thread and returns the decoded body. Before the body is returned, any
 * body that implements HeaderConsumer receives the response headers. A non-2xx response becomes an
 * AdapterError carrying the status, message and error body. An I/O or serialization failure is
 * passed to ExceptionTracker and rethrown as an AdapterError with status -1.
 */
package pl.velvolin.logic.connection.adapter

import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.base.data.HeaderConsumer
import pl.velvolin.helpers.Log
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import kotlinx.serialization.SerializationException
import java.io.IOException
import java.lang.reflect.Type

/**
 * Retrofit2 adapter factory that synchronously calls API and returns result immediately.
 * RuntimeException is thrown in case of error, that contains reason of error.
 */
class SynchronousCallAdapterFactory : CallAdapter.Factory(), KoinComponent {

    private val errorReporter: CrashLogger by inject()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null leaves methods declared as Call to other adapter factories.
        return if (getRawType(returnType) == Call::class.java) {
            null
        } else object : CallAdapter<Any, Any?> {

            override fun responseType(): Type {
                return returnType
            }

            override fun adapt(call: Call<Any>): Any? {
                try {
                    val response = call.execute()
                    // Successful means an HTTP code from 200 to 299; the body may still be null,
                    // for example for 204.
                    if (response.raw().isSuccessful) {
                        val body = response.body()
                        if (body is HeaderConsumer) {
                            body.consumeHeaders(response.headers())
                        }
                        return body
                    } else {
                        // Reading the error body text can throw IOException, which the outer catch
                        // below handles.
                        throwError(response, response.errorBody()?.string())
                    }
                } catch (ex: IOException) {
                    ExceptionTracker(ex, call).report()
                    throw AdapterError(ex)
                } catch (ex: SerializationException) {
                    ExceptionTracker(ex, call).report()
                    throw AdapterError(ex)
                }

            }

            /**
             * Logs and records the underlying cause. The returned AdapterError is built from the
             * response, not from that cause.
             */
            private fun wrapError(e: Exception, response: Response<*>, bodyJson: String?): AdapterError {
                Log.error("CallAdapter exception", Log.getStackTraceText(e))
                errorReporter.recordException(e)
                return AdapterError(response.code(), response.message(), response, bodyJson)
            }

            @Throws(AdapterError::class)
            private fun throwError(response: Response<*>, errorBody: String?): Nothing {
                try {
                    // A missing or empty body is logged and recorded here, with the maintenance
                    // flag read from the headers. A non-empty body is thrown without reporting and
                    // is kept for getBodyAs.
                    if (errorBody.isNullOrEmpty()) {
                        val exception = AdapterError(response.code(), response.message(), response.headers())
                        Log.error("CallAdapter exception", exception.message)
                        errorReporter.recordException(exception)
                        throw exception
                    } else {
                        throw AdapterError(response.code(), response.message(), response, errorBody)
                    }
                } catch (e: IOException) {
                    throw wrapError(e, response, errorBody)
                } catch (e: ClassNotFoundException) {
                    throw wrapError(e, response, errorBody)
                } catch (e: InstantiationException) {
                    throw wrapError(e, response, errorBody)
                } catch (e: IllegalAccessException) {
                    throw wrapError(e, response, errorBody)
                } catch (e: SerializationException) {
                    throw wrapError(e, response, errorBody)
                }

            }
        }
    }

    companion object {

        fun create(): CallAdapter.Factory {
            return SynchronousCallAdapterFactory()
        }
    }

}
