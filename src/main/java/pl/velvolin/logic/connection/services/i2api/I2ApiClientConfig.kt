package pl.velvolin.logic.connection.services.i2api

import android.content.Context
import okhttp3.Authenticator
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.client.BaseClientGenerator
import pl.velvolin.logic.network.HeaderInterceptor

/**
 * All client setup comes from BaseClientGenerator. This subclass only supplies the client type.
 */
class I2ApiClientConfig(context: Context, config: AppConfig, exchangeAuthorization: Authenticator)
    : BaseClientGenerator(context, config, exchangeAuthorization) {

    /**
     * The i2 client carries the SDK version on the URL (version 1 mode).
     */
    override val clientType: Int = HeaderInterceptor.MODE_V1
}
