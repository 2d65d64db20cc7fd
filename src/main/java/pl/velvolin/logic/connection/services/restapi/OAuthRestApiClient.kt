package pl.velvolin.logic.connection.services.restapi

import android.content.Context
import okhttp3.Authenticator
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.client.BaseClientGenerator

class OAuthRestApiClient(context: Context, config: AppConfig, exchangeAuthorization: Authenticator) : BaseClientGenerator(context, config, exchangeAuthorization) {

    /**
     * Zero retries, so a failed request is not repeated by this client.
     */
    override fun getMaxRetries(): Int = 0
}
