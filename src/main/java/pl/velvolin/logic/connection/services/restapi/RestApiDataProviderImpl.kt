/*
 * Implements RestApiClient by forwarding each call to one of two injected services: AdsRestService
 * for ad listings and single ads, and RestApiService for everything else. Raw responses are turned
 * into app models by mapToModel extensions, toUserPayments or the ad mappers. The statistics
 * methods are suspend functions, and the rest are plain calls that return when the service
 * returns. The two profile lookups wrap a suspend call in runBlocking and fold success, no content
 * and error bodies into a Result2. openStream uses neither service and sends its own OkHttp
 * request.
 */
package pl.velvolin.logic.connection.services.restapi

import android.content.Context
import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.posting.City
import com.syletia.posting.Region
import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pl.norravia.base.data.EmptyResponse
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.norravia.data.ads.mappers.AdResponseMapper
import pl.norravia.data.ads.responses.fields.mapToModel
import pl.norravia.data.payment.toUserPayments
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.data.AdsIdsModel
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.app.cvupload.response.mapToModel
import pl.velvolin.app.startup.data.ConfigurationData
import pl.velvolin.app.startup.response.mapToModel
import pl.velvolin.app.statistics.data.StatisticsModel
import pl.velvolin.app.statistics.data.StatisticsPaidFeatureModel
import pl.velvolin.app.statistics.data.mapToModel
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.mapToModel
import pl.velvolin.data.net.responses.openapi.AdModel
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel
import pl.velvolin.data.net.responses.openapi.SmsVerificationModel
import pl.velvolin.data.net.responses.openapi.mapToModel
import pl.velvolin.data.openapi.UserPayments
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel
import pl.velvolin.data.openapi.parameters.response.mapToModel
import pl.velvolin.logic.auth.AnonymousAuthUtils

/**
 * The class keeps no state besides the two services, so its methods can be called in any order,
 * and none of them depends on initialize having run first.
 */
class RestApiDataProviderImpl(
    private val service : RestApiService,
    private val adsService : AdsRestService
) : RestApiClient {
    override fun saveDeviceToken(accessToken: String) {
        // The call is enqueued rather than executed, so this returns before the request finishes,
        // and only RefreshTokenCallback sees the outcome.
        service.refreshFacebookAccessToken(accessToken).enqueue(RefreshTokenCallback())
    }

    override fun getObservedAdsIds(): AdsIdsModel = service.getUserObservedAdsIds().mapToModel()

    override fun sendPhoneVerification(phoneNumber: String?, countryId: String?): EmptyResponse =
        service.requestSmsCode(phoneNumber,countryId)

    /**
     * Passes a null page to the public overload below, which hands both values to
     * adsService.searchAds.
     */
    override fun searchAds(params: MutableMap<String, String>?): AdListModel {
        return searchAds(null,params)
    }

    override fun initialize(context: Context) {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        // The token is generated from the device identifier, so the identifier has to be read
        // first, and both values are then sent together to mergeAnonymousAccount.
        val oauthValidationToken = AnonymousAuthUtils.generateOauthValidationToken(deviceIdentifier)
        service.mergeAnonymousAccount(oauthValidationToken,deviceIdentifier)
    }

    override fun openStream(fullUrl: String): InputStream {
        val requestBuilder = Request.Builder()
        requestBuilder.url(fullUrl)
        val request = requestBuilder.build()
        // A fresh OkHttpClient is built on each call, so none of the services' client setup
        // applies to this request. The builder's default method is GET, and execute blocks the
        // calling thread until the response arrives.
        val requestCall = OkHttpClient().newCall(request)
        val response = requestCall.execute()
        // The status code is not checked, so any response that has a body is returned as a stream.
        // The caller owns that stream and must close it; a missing body throws
        // NullPointerException.
        return response.body?.byteStream() ?: throw NullPointerException("Response body is null")
    }

    override fun uploadCv(
        cvBytesArray: ByteArray?,
        cvName: String?,
        mimeType: String?
    ): CvInfo {
        // The part is sent under the form field "file" with cvName as its filename. Null bytes
        // become an empty body, and a null mimeType leaves the body without a media type.
        val part = MultipartBody.Part.createFormData(
            "file",
            cvName,
            (cvBytesArray ?: byteArrayOf()).toRequestBody(mimeType?.toMediaType())
        )
        return service.uploadNewCv(part).mapToModel()
    }

    override fun getActiveCvInfo(): CvInfo = service.getActiveCvInfo().mapToModel()

    override fun getAd(id: String?): AdModel {
        val adResponse = adsService.getAd(id)
        // The raw ad response is converted by AdResponseMapper, not by a mapToModel extension like
        // the RestApiService calls.
        return AdResponseMapper.mapAdResponse(adResponse)
    }

    override suspend fun getAdAnswersStatistics(id: String?, days: Int): StatisticsModel =
        service.getAdAnswersStatistics(id, days).mapToModel()

    override suspend fun getAdPaidFeaturesStatistics(
        id: String,
        days: Int
    ): StatisticsPaidFeatureModel =
        service.getAdPaidFeaturesStatistics(id, days).mapToModel()

    override suspend fun getAdViewsStatistics(id: String?, days: Int): StatisticsModel =
        service.getAdViewsStatistics(id, days).mapToModel()

    override fun getAds(sourceUrl: String): AdListModel {
        val adResponse = adsService.getAds(sourceUrl)
        return AdModelMapper.mapAdList(adResponse)
    }

    override fun getBaseUserProfile(userId: String): SimpleUserProfileModel = service.getBaseUserProfile(userId).mapToModel()

    override fun getCities(regionId: String): List<City> = service.getCities(regionId).items

    override fun getFeedTheDogsAds(adContextId: String?): AdListModel {
        val adResponse = adsService.getFeedTheDogsAds(adContextId)
        return AdModelMapper.mapAdList(adResponse)
    }

    /**
     * runBlocking blocks the calling thread until the suspend request completes. A successful
     * response with a body gives Success, and a successful one without a body gives Empty. A
     * failure with no error text gives MessageFailure, and one with error text is decoded into
     * ApiError.
     */
    override fun getMyUserProfile(): Result2<UserProfile> {
        return runBlocking {
            val response = service.getMyUserProfile()
            if (response.isSuccessful()) {
                val body = response.body()
                // A 204 reply counts as Empty even when the converter produced a non-null body, so
                // Success always means real content arrived.
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    return@runBlocking Result2.Success(body)
                } else {
                    return@runBlocking Result2.Empty
                }
            }
            // The error body is read into a string once here. If it is null or "", the branch
            // below falls back to the HTTP status message.
            val errorBody = response.errorBody()?.string()
            if (errorBody.isNullOrEmpty()) {
                return@runBlocking Result2.Failure.MessageFailure(
                    response.message() ?: "Unknown error"
                )
            } else {
                // Parse the server's error payload into an API error
                val baseErrorData =
                    Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString<BaseErrorResponse>(
                        errorBody
                    )

                // The lenient, ignoreUnknownKeys parser lets extra server fields through, but text
                // that is not a BaseErrorResponse makes decodeFromString throw out of runBlocking
                // instead of returning a Failure.
                val errorData = baseErrorData.error

                // A null validation list stays null in ErrorModel. When the list is present, each
                // entry is copied field by field into ErrorModel.Validation.
                val errorModel = ErrorModel(
                    errorData.status, errorData.title, errorData.detail,
                    errorData.validation?.map {
                        ErrorModel.Validation(it.field, it.title, it.detail)
                    }
                )

                return@runBlocking Result2.Failure.ApiError(errorModel)
            }
        }
    }

    override fun getParametersDefinitions(): ParametersDefinitionsModel =
        service.getParametersDefinitions().mapToModel()

    override fun getPostpaidUserLimits(): PostpaidLimits = service.getPostpaidUserLimits()

    override fun getRegion(regionId: String): Region = service.getRegion(regionId).region

    override fun getStartupConfiguration(
        flavor: String?,
        androidApiLevel: String?
    ): ConfigurationData =
        service.getStartupConfiguration(
            flavor,
            androidApiLevel
        )
        .mapToModel()

    override fun getUserAds(vendorId: String?): AdListModel =
        AdModelMapper.mapAdList(adsService.getUserAds(vendorId))

    /**
     * This follows the same Success, Empty, MessageFailure and ApiError flow as getMyUserProfile,
     * but for the given userId. Any change to one should be made in both.
     */
    override fun getUserProfile(userId: String): Result2<UserProfile> {
        return runBlocking {
            val response = service.getUserProfile(userId)
            if (response.isSuccessful()) {
                val body = response.body()
                if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    return@runBlocking Result2.Success(body)
                } else {
                    return@runBlocking Result2.Empty
                }
            }
            val errorBody = response.errorBody()?.string()
            if (errorBody.isNullOrEmpty()) {
                return@runBlocking Result2.Failure.MessageFailure(
                    response.message() ?: "Unknown error"
                )
            } else {
                // Parse the server's error payload into an API error
                val baseErrorData =
                    Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString<BaseErrorResponse>(
                        errorBody
                    )

                val errorData = baseErrorData.error

                val errorModel = ErrorModel(
                    errorData.status, errorData.title, errorData.detail,
                    errorData.validation?.map {
                        ErrorModel.Validation(it.field, it.title, it.detail)
                    }
                )

                return@runBlocking Result2.Failure.ApiError(errorModel)
            }
        }
    }

    override fun getUserWalletSummary(): UserWallet = service.getUserWalletSummary().mapToModel()

    override fun getUserPayments(userId: String): UserPayments = service.getPayments(userId).toUserPayments()

    /**
     * true calls observeAd and false calls removeObservedAd, and both return the service's
     * EmptyResponse as is.
     */
    override fun setAdObserved(observed: Boolean, adId: String): EmptyResponse =
        if (observed) service.observeAd(adId)
            else service.removeObservedAd(adId)

    /**
     * This takes a full URL rather than a user id, so it fetches whatever page the caller's link
     * points to and maps it the same way as getUserPayments.
     */
    override fun getPaymentsPage(url: String): UserPayments =
        service.getPaymentsNext(url).toUserPayments()

    override fun unregisterObservedAd(language: String) {
        service.setLanguage(language)
    }

    /**
     * This is public but not part of RestApiClient, and it passes page and params to adsService
     * without checking them, nulls included.
     */
    fun searchAds(
        page: Int?,
        params: MutableMap<String, String>?
    ): AdListModel =
        AdModelMapper.mapAdList(adsService.searchAds(page, params))

    /**
     * The return type is inferred from service.mergeProfileWithFacebook, so changing that method's
     * signature changes this override as well.
     */
    override fun mergeProfileWithFacebook(accessToken: String) =
        service.mergeProfileWithFacebook(accessToken)

    override fun removeActiveCv() {
        service.removeActiveCv()
    }

    override fun resetObservedSearchCounter(searchId: String): EmptyResponse =
        service.resetObservedSearchCounter(searchId)

    override fun setBaseUserProfile(
        userId: String,
        name: String,
        regionId: Int
    ): SimpleUserProfileModel =
        service.setBaseUserProfile(userId, name, regionId).mapToModel()

    /**
     * The code is forwarded even when it is null, and the reply is converted with mapToModel into
     * SmsVerificationModel.
     */
    override fun verifySmsCode(code: String?): SmsVerificationModel =
        service.verifySmsCode(code).mapToModel()

    /**
     * The companion object declares no members.
     */
    companion object
}
