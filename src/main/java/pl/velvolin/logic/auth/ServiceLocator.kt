package pl.velvolin.logic.auth

import com.syletia.olx.posting.PostingService
import org.koin.java.KoinJavaComponent
import pl.norravia.oauth.AuthManager
import pl.velvolin.logic.connection.services.i2api.I2Gateway
import pl.velvolin.logic.connection.services.oauth.OAuthApi
import pl.velvolin.logic.connection.services.restapi.RestApiClient

object ServiceLocator {

    /**
     * Koin inject returns a Lazy, so nothing is resolved until a getter first reads .value. Koin
     * must be started before that first call.
     */
    private val restApiClientLazy: Lazy<RestApiClient> = KoinJavaComponent.inject(RestApiClient::class.java)
    private val oAuthService: Lazy<OAuthApi> = KoinJavaComponent.inject(OAuthApi::class.java)
    private val i2ApiServiceLazy: Lazy<I2Gateway> = KoinJavaComponent.inject(I2Gateway::class.java)
    private val postingManager: Lazy<PostingService> = KoinJavaComponent.inject(PostingService::class.java)
    private val oAuthManagerLazy: Lazy<AuthManager> = KoinJavaComponent.inject(AuthManager::class.java)

    val restApiClient: RestApiClient
        @JvmName("restApiClient") get() = restApiClientLazy.value

    val i2ApiService: I2Gateway
        @JvmName("i2ApiService") get() = i2ApiServiceLazy.value

    val oAuthManager: AuthManager
        @JvmName("oAuthManager") get() = oAuthManagerLazy.value

    @JvmStatic
    fun getRestApiClient(): RestApiClient {
        // The same instance is returned on every later call.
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
