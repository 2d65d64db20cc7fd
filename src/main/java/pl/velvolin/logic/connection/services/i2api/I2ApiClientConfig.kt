package pl.velvolin.logic.connection.services.i2api

import android.content.Context
import okhttp3.b
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.client.BaseClientGenerator

/**
 * All client setup comes from BaseClientGenerator. This subclass only supplies the API version.
 */
class I2ApiClientConfig(context: Context, config: AppConfig, exchangeAuthorization: b)
    : BaseClientGenerator(context, config, exchangeAuthorization) {

    /**
     * The i2 client always reports API version 1.
     */
    override fun getApiVersion(): Int = 1
}
