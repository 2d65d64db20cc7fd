/*
 * Fetches the advertising config through the client and keeps the last emitted config in memory.
 * getAdvertisingConfig returns null until a fetch has emitted, and AdManager reads that in-memory
 * value on each call.
 */
package com.solrarel.advertising.baxterandroid.repository.impl

import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.data.client.BaxterAdvertisingClient
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import com.solrarel.advertising.baxterandroid.repository.ClientConfigStore
import io.reactivex.Observable

class AdvertisingRepositoryImpl(
    private val baxterClient: BaxterAdvertisingClient,
    private val clientConfigurationRepository: ClientConfigStore
) : AdvertisingRepository {

    private var advertisingConfig: AdvertisingConfig? = null
    /**
     * Reads the store on every access, so a later assignment to the store shows up here.
     */
    override val clientConfig: ClientConfig
        get() = clientConfigurationRepository.clientConfig

    override fun getAdvertisingConfig(): AdvertisingConfig? {
        return advertisingConfig
    }

    /**
     * Requests baseUrl plus urlPath when a path is set, otherwise requests by site code. The held
     * config is replaced only in doOnNext, when a subscriber receives a config; an error only logs
     * a warning and keeps the previous value.
     */
    override fun fetchAdvertisingConfig(): Observable<AdvertisingConfig> {
        val clientConfig = clientConfigurationRepository.clientConfig
        return if (clientConfig.urlPath != null) {
            baxterClient.getBaxterAdvertisingConfigByUrl(
                "${clientConfig.baseUrl}${clientConfig.urlPath}"
            )
        } else {
            baxterClient.getBaxterAdvertisingConfig(clientConfig.siteCode)
        }.doOnNext {
            this.advertisingConfig = it
        }.doOnError {
            BaxterLogger.logWarning("Unable to fetch")
        }
    }
}
