package pl.norravia.data.ads.api

import pl.norravia.data.ads.responses.AdListResponse
import pl.norravia.data.ads.responses.AdResponse
import pl.norravia.data.ads.responses.AdViews
import pl.norravia.data.ads.responses.AdsTotalResponse
import pl.velvolin.util.friendlylinks.FriendlyLinksResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The ads part of the REST API (relative to its api/v1/ address). Calls return the decoded body
 * and block the calling thread; a failed call throws.
 */
interface AdsRestService {

    @GET("offers/{adId}/")
    fun getAd(@Path("adId") adId: String?): AdResponse

    /**
     * A list page given by its full address, e.g. the "next" link of a previous page.
     */
    @GET
    fun getAds(@Url url: String): AdListResponse

    @GET("offers/")
    fun getAds(
        @Query("category_id") categoryId: Int?,
        @QueryMap params: Map<String, String>
    ): AdListResponse

    @GET("offers/")
    fun getAds(
        @Query("page") page: Int?,
        @QueryMap params: Map<String, String>,
        @Query("session") session: String?
    ): AdListResponse

    @GET("offers/")
    fun searchAds(
        @Query("page") page: Int?,
        @QueryMap params: Map<String, String>?
    ): AdListResponse

    @GET("offers/")
    fun getUserAds(@Query("user_id") userId: String?): AdListResponse

    @GET("offers/{adId}/suggested/")
    fun getSuggestedAds(
        @Path("adId") adId: String,
        @Query("session") session: String?
    ): AdListResponse

    @GET("users/me/observed-ads/")
    fun getUserObservedAds(): AdListResponse

    @GET("users/{userId}/flagged-offers/")
    fun getUserFlaggedAds(@Path("userId") userId: String): AdListResponse

    @GET("offers/feed-the-dog/")
    fun getFeedTheDogsAds(@Query("region_id") regionId: String?): AdListResponse

    @GET("homescreen/")
    fun getHomescreenAds(@Query("session") session: String?): AdListResponse

    @GET("homescreen/")
    fun getHomescreenAds(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("session") session: String?
    ): AdListResponse

    @GET("offers/count/")
    fun getAdsCount(@QueryMap params: Map<String, String>): AdsTotalResponse

    @GET("offers/{adId}/page-views/")
    fun getAdViewCount(@Path("adId") adId: String): AdViews

    /**
     * Turns a friendly link (its path segments joined with commas) into search parameters and a
     * location.
     */
    @GET("friendly-links/query-params/{path}")
    suspend fun resolveQueryParams(
        @Path("path") path: String?,
        @QueryMap params: Map<String, String?>?
    ): Response<FriendlyLinksResponse>
}
