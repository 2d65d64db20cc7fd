package pl.velvolin.logic.connection.services.oauth

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.sirmamobile.prodavalnik.R
import java.io.IOException
import okhttp3.Protocol
import okhttp3.u
import okhttp3.x
import pl.velvolin.config.ConnectionConfig

internal class OkHttpClientFactory(private val context: Context, private val connectionConfig: ConnectionConfig) {

    /**
     * Cookies go into a PersistentCookieJar backed by SharedPreferences, so they survive app
     * restarts.
     */
    fun createClient(): x = x.a().apply {
        R(listOf(Protocol.HTTP_1_1))

        a(object : u {
            @Throws(IOException::class)
            override fun intercept(chain: u.a) = chain.a(
                if (chain.request().k().k().d().i().contains(".stg.eu.olx.org")) {
                    chain.request()
                        .i()
                        .j(chain.request().k().k().d())
                        .a("User-Agent", connectionConfig.userAgentProvider.title).a("Authorization", connectionConfig.clientCredentials.authorizationHeader)
                        .a("Accept", "application/json")
                        .a("Accept-Language", context.getString(R.string.lang_path))
                        .b()
                } else {
                    chain.request()
                        .i()
                        .j(chain.request().k().k().d())
                        .a("User-Agent", connectionConfig.userAgentProvider.detail)
                        .a("Authorization", connectionConfig.clientCredentials.authorizationHeader)
                        .a("Accept", "application/json")
                        .a("Accept-Language", context.getString(R.string.lang_path))
                        .b()
                }
            )
        })

        g(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context)))
    }.d()
}
