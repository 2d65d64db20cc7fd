package pl.norravia.data.myads.repository

import pl.norravia.data.myads.entity.DeactivateMyAdRequest
import pl.norravia.data.myads.entity.MyAdsResponse
import pl.norravia.data.myads.entity.OwnerActionsResponse
import pl.norravia.data.myads.entity.VerificationStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The logged-in user's own ads, relative to the REST API's base URL.
 */
internal interface MyAdsRestService {

    /** [status] is a comma-separated list of list types (see MyAdListType.value). */
    @GET("users/me/offers/")
    suspend fun getMyAds(@Query("status") status: String): Response<MyAdsResponse>

    /** The next page, as the previous page's `links.next.href` names it. */
    @GET
    suspend fun getMyAdsPage(@Url url: String): Response<MyAdsResponse>

    @GET("users/me/offers/{id}/")
    suspend fun getOwnerActions(@Path("id") adId: Int): Response<OwnerActionsResponse>

    @POST("users/me/offers/{id}/refresh/")
    suspend fun refreshAd(@Path("id") adId: Int): Response<Unit>

    @POST("users/me/offers/{id}/deactivate/")
    suspend fun deactivateAd(@Path("id") adId: Int, @Body body: DeactivateMyAdRequest): Response<Unit>

    @DELETE("users/me/offers/{id}/")
    suspend fun deleteAd(@Path("id") adId: Int): Response<Unit>

    @GET("users/me/offers/{id}/verification-status/")
    suspend fun getVerificationStatus(@Path("id") adId: Int): Response<VerificationStatusResponse>
}
