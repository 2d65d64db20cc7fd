package pl.velvolin.logic.connection.services.restapi

import android.content.Context
import com.norravia.common.network.Result2
import com.syletia.posting.City
import com.syletia.posting.Region
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.data.AdsIdsModel
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.app.startup.data.ConfigurationData
import pl.velvolin.app.statistics.data.StatisticsModel
import pl.velvolin.app.statistics.data.StatisticsPaidFeatureModel
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.openapi.AdModel
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel
import pl.velvolin.data.net.responses.openapi.SmsVerificationModel
import pl.velvolin.data.openapi.UserPayments
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel
import pl.norravia.base.data.EmptyResponse
import java.io.IOException
import java.io.InputStream
import java.text.ParseException

/**
 * Class that represents contract for the REST api service
 */
interface RestApiClient {

    /**
     * Returns ads for the given query conditions
     * @param conditions Query conditions
     * @return List of the matching ads
     */
    fun searchAds(conditions: MutableMap<String, String>?): AdListModel

    /**
     * Takes a Context, which the other methods do not, so it has to be called before them.
     */
    fun initialize(context: Context)

    /**
     * The whole file is passed in memory as a byte array, with the name and extension given
     * separately.
     */
    fun uploadCv(fileContent: ByteArray?, name: String?, fileExtension: String?): CvInfo

    fun getActiveCvInfo(): CvInfo

    @Throws(IOException::class)
    fun openStream(url: String): InputStream

    fun getAd(adId: String?): AdModel

    /**
     * ParseException is declared for Java callers of the three statistics methods.
     */
    @Throws(ParseException::class)
    suspend fun getAdAnswersStatistics(adId: String?, period: Int): StatisticsModel

    @Throws(ParseException::class)
    suspend fun getAdPaidFeaturesStatistics(adId: String, period: Int): StatisticsPaidFeatureModel

    @Throws(ParseException::class)
    suspend fun getAdViewsStatistics(adId: String?, period: Int): StatisticsModel

    fun getAds(userId: String): AdListModel

    fun getBaseUserProfile(profileId: String): SimpleUserProfileModel

    fun getCities(regionId: String): List<City>

    /**
     * Takes a region id and returns a list of ads, like searchAds.
     */
    fun getFeedTheDogsAds(regionId: String?): AdListModel

    fun getParametersDefinitions(): ParametersDefinitionsModel

    fun getPostpaidUserLimits(): PostpaidLimits

    fun getRegion(regionId: String): Region

    fun getStartupConfiguration(dfpUserId: String?, dfpTestSegment: String?): ConfigurationData

    fun getObservedAdsIds(): AdsIdsModel

    /**
     * Returns the ads of the given user
     * @param userId The id of the user owner of the items
     */
    fun getUserAds(userId: String?): AdListModel

    /**
     * Declares InterruptedException, so Java callers must handle it. The result is wrapped in
     * Result2 instead of a plain model.
     */
    @Throws(InterruptedException::class)
    fun getMyUserProfile(): Result2<UserProfile>

    @Throws(InterruptedException::class)
    fun getUserProfile(userId: String): Result2<UserProfile>

    fun getUserWalletSummary(): UserWallet

    fun getUserPayments(userId: String): UserPayments

    /**
     * Marks the ad as observed or not observed by the current user
     * @param observe if TRUE the ad gets observed, otherwise it gets removed
     * @param adId    The id of the item
     * @return result of the request
     */
    fun setAdObserved(observe: Boolean, adId: String): EmptyResponse

    /**
     * Takes a full page URL, unlike getUserPayments, which takes a user id.
     */
    fun getPaymentsPage(url: String): UserPayments

    /**
     * Returns nothing, unlike setAdObserved, which returns the server response.
     */
    fun unregisterObservedAd(adId: String)

    /**
     * Merges the user's profile with the Facebook account
     * @param accessToken A Facebook access token
     */
    fun mergeProfileWithFacebook(accessToken: String): EmptyResponse

    /**
     * Removes the active CV
     */
    fun removeActiveCv()

    fun resetObservedSearchCounter(searchId: String): EmptyResponse

    fun setBaseUserProfile(userId: String, name: String, showPhoto: Int): SimpleUserProfileModel

    /**
     * Verifies the code received by SMS
     */
    fun verifySmsCode(sms: String?): SmsVerificationModel

    /**
     * Client can ask to send an sms to a particular number
     * @param phoneNumber
     */
    fun sendPhoneVerification(phoneNumber: String?, countryCode: String?): EmptyResponse

    /**
     * Saves the device token
     * @param deviceToken
     */
    fun saveDeviceToken(deviceToken: String)

}
