package pl.velvolin.logic.auth

import com.syletia.olx.posting.PostingService
import org.koin.java.KoinJavaComponent
import pl.norravia.oauth.AuthManager
import pl.velvolin.logic.connection.services.i2api.I2Gateway
import pl.velvolin.logic.connection.services.oauth.OAuthApi
import pl.velvolin.logic.connection.services.restapi.RestApiClient

object ServiceLocator {

    /**
     * Each read asks the running Koin context, which holds one instance of each for the life of
     * the application; Koin must be started before the first call.
     */
    private val restApiClientLazy: Lazy<RestApiClient> get() = lazyOf(KoinJavaComponent.get(RestApiClient::class.java))
    private val oAuthService: Lazy<OAuthApi> get() = lazyOf(KoinJavaComponent.get(OAuthApi::class.java))
    private val i2ApiServiceLazy: Lazy<I2Gateway> get() = lazyOf(KoinJavaComponent.get(I2Gateway::class.java))
    private val postingManager: Lazy<PostingService> get() = lazyOf(KoinJavaComponent.get(PostingService::class.java))
    private val oAuthManagerLazy: Lazy<AuthManager> get() = lazyOf(KoinJavaComponent.get(AuthManager::class.java))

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
