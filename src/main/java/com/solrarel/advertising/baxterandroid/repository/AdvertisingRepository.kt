/*
 * Defines access to the client configuration, to the advertising config held in memory, and to an
 * Observable that fetches a new config.
 */
package com.solrarel.advertising.baxterandroid.repository

import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig
import io.reactivex.Observable

interface AdvertisingRepository {
    val clientConfig: ClientConfig
    fun getAdvertisingConfig(): AdvertisingConfig?
    fun fetchAdvertisingConfig(): Observable<AdvertisingConfig>
}
