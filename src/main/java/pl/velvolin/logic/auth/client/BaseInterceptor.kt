package pl.velvolin.logic.auth.client

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig

/**
 * An interceptor that knows the connection's configuration (hosts, versions, language); each
 * request goes through proceedRequest.
 */
abstract class BaseInterceptor(protected val config: ConnectionConfig) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = proceedRequest(chain)

    @Throws(IOException::class)
    abstract fun proceedRequest(chain: Interceptor.Chain): Response
}
