/*
 * Reports failed HTTP exchanges to New Relic. Each request is timed around chain.proceed, so the
 * span includes later interceptors and the network. Only non-2xx responses whose top private
 * domain contains the checked substring are sent.
 */
package pl.velvolin.logic.net.http

import com.newrelic.agent.android.NewRelic
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig

class NewRelicInterceptor(connectionConfig: ConnectionConfig?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val t0 = System.currentTimeMillis()
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)
        val t1 = System.currentTimeMillis()
        // isSuccessful covers codes 200 to 299 only; exceptions thrown by proceed propagate and
        // are not reported.
        if (!response.isSuccessful) {
            // topPrivateDomain is null for hosts such as IP addresses, which are then skipped.
            val host: String? = request.url.topPrivateDomain()
            if (host != null && host.contains("olx")
            ) {
                val url: String = request.url.toString()
                val method: String = request.method
                val statusCode: Int = response.code
                // Start and end are wall-clock milliseconds since the epoch, so their difference is
                // the span in milliseconds. Byte counts are sent
                // as 0.
                NewRelic.noticeHttpTransaction(
                    url,
                    method,
                    statusCode,
                    t0,
                    t1,
                    0,
                    0
                )
            }
        }
        return response
    }
}
