/*
 * Gives Kotlin and Java code static access to services registered in Koin. Every lookup goes
 * through a private Lazy getter, and each public property and its matching get function read the
 * same Lazy.
 */
package pl.velvolin.logic.auth

import com.syletia.olx.posting.PostingService
import org.koin.java.KoinJavaComponent
import pl.norravia.oauth.AuthManager
import pl.velvolin.logic.connection.services.i2api.I2Gateway
import pl.velvolin.logic.connection.services.oauth.OAuthApi
import pl.velvolin.logic.connection.services.restapi.RestApiClient

object ServiceLocator {

    /**
     * Each getter reads Koin's current instance: this object outlives the Koin context of an
     * application. Koin must be started before the first call.
     */
    private val restApiClientLazy: Lazy<RestApiClient> get() = KoinJavaComponent.inject(RestApiClient::class.java)
    private val oAuthService: Lazy<OAuthApi> get() = KoinJavaComponent.inject(OAuthApi::class.java)
    private val i2ApiServiceLazy: Lazy<I2Gateway> get() = KoinJavaComponent.inject(I2Gateway::class.java)
    /**
     * PostingService has no Kotlin property; it is reached only through getPostingManager.
     */
    private val postingManager: Lazy<PostingService> get() = KoinJavaComponent.inject(PostingService::class.java)
    private val oAuthManagerLazy: Lazy<AuthManager> get() = KoinJavaComponent.inject(AuthManager::class.java)

    val restApiClient: RestApiClient
        @JvmName("restApiClient") get() = restApiClientLazy.value

    val i2ApiService: I2Gateway
        @JvmName("i2ApiService") get() = i2ApiServiceLazy.value

    val oAuthManager: AuthManager
        @JvmName("oAuthManager") get() = oAuthManagerLazy.value

    @JvmStatic
    fun getRestApiClient(): RestApiClient {
        return restApiClientLazy.value
    }

    @JvmStatic
    fun getPostingManager(): PostingService {
        return postingManager.value
    }

    @JvmStatic
    fun getI2ApiService(): I2Gateway {
        return i2ApiServiceLazy.value
    }

    @JvmStatic
    fun getOAuthManager(): AuthManager {
        return oAuthManagerLazy.value
    }
}
