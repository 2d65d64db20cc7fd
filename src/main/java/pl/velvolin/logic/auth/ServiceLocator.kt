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
    private val restApiClient: Lazy<RestApiClient> = KoinJavaComponent.inject(RestApiClient::class.java)
    private val oAuthService: Lazy<OAuthApi> = KoinJavaComponent.inject(OAuthApi::class.java)
    private val i2ApiService: Lazy<I2Gateway> = KoinJavaComponent.inject(I2Gateway::class.java)
    private val postingManager: Lazy<PostingService> = KoinJavaComponent.inject(PostingService::class.java)
    private val oAuthManager: Lazy<AuthManager> = KoinJavaComponent.inject(AuthManager::class.java)

    @JvmStatic
    fun getRestApiClient(): RestApiClient {
        // The same instance is returned on every later call.
        return restApiClient.value
    }

    @JvmStatic
    fun getPostingManager(): PostingService {
        return postingManager.value
    }

    @JvmStatic
    fun getI2ApiService(): I2Gateway {
        return i2ApiService.value
    }

    @JvmStatic
    fun getOAuthManager(): AuthManager {
        return oAuthManager.value
    }
}
