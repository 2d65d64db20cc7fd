package pl.velvolin.logic.connection.services.restapi

import android.content.Context
import okhttp3.Authenticator
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.client.BaseClientGenerator
import pl.velvolin.logic.network.HeaderInterceptor

class OAuthRestApiClient(context: Context, config: AppConfig, exchangeAuthorization: Authenticator) : BaseClientGenerator(context, config, exchangeAuthorization) {

    /**
     * The REST API client sends the default headers (API version, platform, language).
     */
    override val clientType: Int = HeaderInterceptor.MODE_DEFAULT
}
