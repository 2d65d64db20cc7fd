/*
 * Builds a Ktor HttpClient on the OkHttp engine. It sets the User-Agent from the country
 * connection config and passes the underlying OkHttp builder to the inherited configureClient.
 */
package pl.velvolin.di

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.UserAgent
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.client.BaseClientGenerator

class KtorClientGenerator(
    context: Context,
    private val config: AppConfig,
    exchangeAuthorization: okhttp3.Authenticator
) : BaseClientGenerator(context, config, exchangeAuthorization) {

    /**
     * Each call builds a separate client instance.
     */
    fun create(): HttpClient {
        return HttpClient(OkHttp) {
            install(UserAgent) {
                // The agent is read when the client is created, so later changes to this value do
                // not reach clients that already exist.
                agent = config.countryConfig.connectionConfig.userAgentProvider.detail
            }
            // The base generator's configureClient applies config to the OkHttp engine here.
            engine {
                config { configureClient(this) }
            }
        }
    }

    override val clientType: Int = 0
}
