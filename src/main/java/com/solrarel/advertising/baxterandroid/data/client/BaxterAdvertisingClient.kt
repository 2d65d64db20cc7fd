package com.solrarel.advertising.baxterandroid.data.client

import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The ad configuration on the CDN: by site code under the base URL, or at a full URL.
 */
interface BaxterAdvertisingClient {
    @GET("{siteCode}/config.json")
    fun getBaxterAdvertisingConfig(@Path("siteCode") siteCode: String): Observable<AdvertisingConfig>

    @GET
    fun getBaxterAdvertisingConfigByUrl(@Url url: String): Observable<AdvertisingConfig>
}
