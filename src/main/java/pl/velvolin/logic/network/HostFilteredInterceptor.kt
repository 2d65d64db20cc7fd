/*
 * Runs the subclass's handle only for requests whose host ends with one of connectionConfig.hosts;
 * any other request goes straight to chain.proceed unchanged.
 */
package pl.velvolin.logic.network

import java.net.URI
import okhttp3.Interceptor
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig

abstract class HostFilteredInterceptor(val connectionConfig: ConnectionConfig) : Interceptor {

    private fun matchesHost(host: String?): Boolean {
        val hosts = connectionConfig.hosts
        if (host != null) {
            for (apiHost in hosts) {
                // Suffix match: a configured "example.com" covers "api.example.com"; a null host
                // or an empty host list never matches.
                if (host.endsWith(apiHost)) {
                    return true
                }
            }
        }
        return false
    }

    private fun matchesUri(uri: URI): Boolean {
        return matchesHost(uri.host)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (matchesUri(chain.request().url.toUri()))
            handle(chain)
        else
            chain.proceed(chain.request())
    }

    abstract fun handle(chain: Interceptor.Chain): Response
}
