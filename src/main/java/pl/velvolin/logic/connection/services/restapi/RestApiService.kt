package pl.velvolin.logic.connection.services.restapi

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import pl.velvolin.activities.abuse.data.responses.AbuseReasonsResponse
import pl.velvolin.activities.abuse.data.responses.AbuseReportResponse
import pl.norravia.base.data.EmptyResponse
import pl.norravia.data.ads.responses.fields.AdsIdsResponse
import pl.norravia.data.categories.responses.CategoriesCountResponse
import pl.norravia.data.payment.UserPaymentsResponse
import pl.norravia.data.search.autocomplete.QuerySuggestionsResponse
import pl.norravia.data.search.observedsearches.DeleteObservedSearchResponse
import pl.norravia.data.search.observedsearches.ObservedSearchesResponse
import pl.velvolin.app.cvupload.response.CvInfoResponse
import pl.velvolin.app.startup.response.StartupConfigResponse
import pl.velvolin.app.statistics.data.StatisticsPaidFeatureResponse
import pl.velvolin.app.statistics.data.StatisticsResponse
import pl.velvolin.data.ObservedSearchResponse
import pl.velvolin.data.delivery.DeliveryCategoriesResponse
import pl.velvolin.data.location.Cities
import pl.velvolin.data.location.CityResponse
import pl.velvolin.data.location.Districts
import pl.velvolin.data.location.RegionResponse
import pl.velvolin.data.location.Regions
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWalletResponse
import pl.velvolin.data.net.responses.openapi.SafeDealStatusResponse
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModelResponse
import pl.velvolin.data.net.responses.openapi.SmsVerificationModelResponse
import pl.velvolin.data.net.responses.openapi.UAPayUserModelResponse
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.data.openapi.parameters.response.ParameterDefinitionResponse
import pl.velvolin.data.phones.PhonesResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Class that represents contract for the REST api service
 */
interface RestApiService {
    /**
     * Add observed search to the user account
     * @param params search parameters
     * @return An api response
     */
    @POST("users/me/observed-searches/")
    @FormUrlEncoded
    fun addObservedSearch(@FieldMap params: MutableMap<String, String>): ObservedSearchResponse

    /**
     * The path keeps its trailing slash like the other observed-search routes. Paths without a
     * leading slash resolve against the base URL's path.
     */
    @DELETE("users/me/observed-searches/{searchId}/")
    fun removeObservedSearch(@Path("searchId") searchId: String): DeleteObservedSearchResponse

    /**
     * The period is sent as the "period" query parameter. The views, paid-features and messages
     * statistics endpoints all take the same pair of arguments.
     */
    @GET("ad/{adId}/statistics/views/")
    suspend fun getAdViewsStatistics(@Path("adId") adId: String?, @Query("period") period: Int): StatisticsResponse

    @GET("ad/{adId}/paidfeatures/")
    suspend fun getAdPaidFeaturesStatistics(@Path("adId") adId: String, @Query("period") period: Int): StatisticsPaidFeatureResponse

    @GET("ad/{adId}/statistics/messages/")
    suspend fun getAdAnswersStatistics(@Path("adId") adId: String?, @Query("period") period: Int): StatisticsResponse

    @GET("users/me/cvs/active/info/")
    fun getActiveCvInfo(): CvInfoResponse

    @Multipart
    @POST("users/me/cvs/")
    fun uploadNewCv(@Part file: MultipartBody.Part): CvInfoResponse

    @DELETE("users/me/cvs/active/")
    fun removeActiveCv(): EmptyResponse

    /**
     * Returns category counters information
     * @param params Request filtering data
     * @return Counters data
     */
    @GET("offers/metadata/search-categories/")
    suspend fun getCategoryCounters(@QueryMap params: MutableMap<String, String>): CategoriesCountResponse

    /**
     * Unlike most routes here, this path has no trailing slash. Adding one changes the URL the
     * server receives.
     */
    @GET("delivery/eligiblecategories")
    fun getDeliveryEligibleCategories(): DeliveryCategoriesResponse

    /**
     * Returns setup data from the backend
     * @param dfpUserId Dfp id of the user
     * @param dfpTestSegment Dfp test segment
     * @return Startup Response
     */
    @GET("application/startup-configuration")
    fun getStartupConfiguration(@Query("dfp_user_id") dfpUserId: String?, @Query("dfp_test_segment_v3") dfpTestSegment: String?): StartupConfigResponse

    @GET("offers/metadata/search-parameters-definitions")
    fun getParametersDefinitions(): ParameterDefinitionResponse

    @GET("users/me/observed-searches/")
    fun getObservedSearches(): ObservedSearchesResponse

    @GET
    fun getObservedSearchesWithUrl(@Url sourceUrl: String): ObservedSearchesResponse

    @GET("safedeal/ad/{adId}")
    fun getSafedealStateForAd(@Path("adId") adId: String): SafeDealStatusResponse

    /**
     * Performs a GET request on the given url
     */
    @GET
    fun ping(@Url url: String): ResponseBody

    /**
     * Get city request
     * @param cityId id of the city
     * @return CityResponse
     */
    @GET("geo-encoder/cities/{cityId}/")
    fun getCity(@Path("cityId") cityId: String): CityResponse

    @GET("geo-encoder/cities/{cityId}/districts")
    suspend fun getDistricts(@Path("cityId") cityId: String): Districts

    /**
     * Returns the region with the given id
     * @param regionId id of the region
     * @return a RegionResponse
     */
    @GET("geo-encoder/regions/{regionId}/")
    fun getRegion(@Path("regionId") regionId: String): RegionResponse

    @GET("geo-encoder/regions/{regionId}/cities/")
    fun getCities(@Path("regionId") regionId: String): Cities

    @GET("geo-encoder/regions/")
    fun getRegions(): Regions

    @GET("users/{id}/profile/")
    fun getBaseUserProfile(@Path("id") userId: String): SimpleUserProfileModelResponse

    @GET("offers/{adId}/phones")
    fun getAdPhoneNumber(@Path("adId") adId: String): PhonesResponse

    /**
     * Returns the raw body. The caller must close it, or the connection is not released.
     */
    @GET
    fun getResponseBody(@Url url: String): ResponseBody

    /**
     * Merge the account of the current anonymous session
     *
     * @param deviceToken The device token
     * @param deviceId    The device id
     * @return api response
     */
    @POST("users/mergeanonymous/")
    @FormUrlEncoded
    fun mergeAnonymousAccount(@Field("device_token") deviceToken: String?, @Field("device_id") deviceId: String): ResponseBody

    /**
     * The form field is camel-cased ("facebookToken"), unlike the snake-case fields used
     * elsewhere.
     */
    @POST("user/facebook/assign/")
    @FormUrlEncoded
    fun mergeProfileWithFacebook(@Field("facebookToken") accessToken: String): EmptyResponse

    /**
     * Mark ad as observed by current user
     * @param adId ad to mark
     */
    @POST("users/me/observed-ads/")
    @FormUrlEncoded
    fun observeAd(@Field("ad_id") adId: String): EmptyResponse

    /**
     * The caller passes a complete page address instead of a user id.
     */
    @GET
    fun getPaymentsNext(@Url url: String): UserPaymentsResponse

    @GET("users/{userId}/payments")
    fun getPayments(@Path("userId") userId: String): UserPaymentsResponse

    @GET("users/me/postpaid/limits/")
    fun getPostpaidUserLimits(): PostpaidLimits

    /**
     * The query parameters are appended to whatever URL is passed, after any query that URL
     * already holds.
     */
    @GET
    suspend fun getQuerySuggestions(@Url url: String, @Query("site") site: String, @Query("query") query: String, @Query("types") types: String): QuerySuggestionsResponse

    @FormUrlEncoded
    @POST("user/facebook/profile")
    fun refreshFacebookAccessToken(@Field("fb_access_token") accessToken: String): Call<EmptyResponse>

    @FormUrlEncoded
    @POST("user/smsverification/request")
    fun requestSmsCode(@Field("phone") phone: String?, @Field("countryCode") countryCode: String?): EmptyResponse

    /**
     * Retrofit sends an empty request body for a PUT without a body parameter.
     */
    @PUT("users/me/observed-searches/{searchId}/reset/")
    fun resetObservedSearchCounter(@Path("searchId") searchId: String): EmptyResponse

    /**
     * Updates the name and the photo visibility of the user's profile
     */
    @PUT("users/{id}/profile/")
    @FormUrlEncoded
    fun setBaseUserProfile(@Path("id") userId: String, @Field("name") name: String, @Field("show_photo") showPhoto: Int): SimpleUserProfileModelResponse

    /**
     * Change the language used by the user
     * @param language short form of the code of the language
     */
    @POST("account/changelanguage")
    @FormUrlEncoded
    fun setLanguage(@Field("language") language: String): EmptyResponse

    @PUT("users/me/observed-searches/{searchId}/alarm/")
    @FormUrlEncoded
    fun toggleObservedSearchAlarm(@Path("searchId") searchId: String, @FieldMap fields: MutableMap<String, String>): EmptyResponse

    /**
     * Remove the ad from the user's observed ads
     * @param adId id of the ad to remove
     */
    @DELETE("users/me/observed-ads/{adId}/")
    fun removeObservedAd(@Path("adId") adId: String): EmptyResponse

    /**
     * Wrapped in Response, so a non-2xx status comes back with its code and error body instead of
     * being thrown.
     */
    @GET("users/me/")
    suspend fun getMyUserProfile(): Response<UserProfile>

    @GET("users/{id}/")
    suspend fun getUserProfile(@Path("id") userId: String): Response<UserProfile>

    @GET("users/me/observed-offers/ids/")
    fun getUserObservedAdsIds(): AdsIdsResponse

    @GET("users/me/wallet/summary/")
    fun getUserWalletSummary(): UserWalletResponse

    /**
     * A POST with no parameters, sent with an empty form-less body.
     */
    @POST("safedeal/users/show/")
    suspend fun uaPayUserModel(): UAPayUserModelResponse

    @POST("user/smsverification/verify/")
    @FormUrlEncoded
    fun verifySmsCode(@Field("code") code: String?): SmsVerificationModelResponse

    @GET("abuse/reasons/")
    suspend fun getAbuseReasons(): Response<AbuseReasonsResponse>

    /**
     * Reports the ad for [reason] (a reason's key); [text] is the user's description.
     */
    @POST("offers/{adId}/abuse/")
    @FormUrlEncoded
    suspend fun reportAbuse(
        @Path("adId") adId: String,
        @Field("reason") reason: String,
        @Field("text") text: String
    ): Response<AbuseReportResponse>
}
