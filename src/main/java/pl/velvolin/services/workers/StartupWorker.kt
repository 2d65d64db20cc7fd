/*
 * Runs the app's startup sync as a background job. doWork switches to the injected dispatcher and
 * first fetches and applies the startup configuration: user ids, data versions, ad targeting,
 * stored preferences and any app update prompt. It then syncs categories and, only for a logged-in
 * user, refreshes the profile, Facebook token, wallet figures and business status, the last three
 * concurrently. Collaborators are lazily injected from Koin. Most failures go to handleError,
 * which logs the user out on HTTP 403 and logs a warning, so one failed step does not stop the
 * later ones.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.norravia.common.enums.DeliveryType
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.startup.prefs.AppPreferences
import common.android.work.extensions.enqueueOneTimeWork
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.app.appupdate.AppUpdateActivity
import pl.velvolin.app.startup.data.AppUpdateConfiguration
import pl.velvolin.app.startup.data.ConfigurationData
import pl.velvolin.config.ConfigApplier
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.usecase.TransactionListUseCase
import pl.velvolin.features.safedeal.utils.PendingOrdersHelper
import pl.velvolin.helpers.LanguageHelper
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.Categories
import pl.velvolin.logic.UserManager
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.connection.services.restapi.RestApiClient
import java.net.HttpURLConnection

class StartupWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    companion object {
        private val TAG = StartupWorker::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Takes the application Context from Koin's global container, so Koin must already be
         * started, and enqueues this worker as a one-time work request.
         */
        fun schedule() {
            GlobalContext.get().get<Context>().enqueueOneTimeWork(StartupWorker::class.java)
        }
    }

    private val dispatchers: DispatcherProvider by inject()

    private val restApi: RestApiClient by inject()

    private val transactionListUseCase: TransactionListUseCase by inject()

    /**
     * The "delivery_type" qualifier picks which DeliveryType binding is used; only
     * DeliveryType.Ukraine lets updateBusinessUserStatus go on to the Safe Deal transaction fetch.
     */
    private val deliveryType: DeliveryType by inject(named("delivery_type"))

    private val adTargeting: AdTargeting by inject()

    private val languageHelper: LanguageHelper by inject()

    private val walletText: WalletText by inject()

    private val startupPreferences: AppPreferences by inject()

    private val startupConfig: ConfigApplier by inject()

    /**
     * Does nothing unless a current Facebook token with a non-null token string exists. The
     * refresh is asynchronous, so this returns once the request is started, and the callbacks run
     * later.
     */
    private fun refreshFacebookAccessToken() {
        try {
            val facebookAccessToken = AccessToken.getCurrentAccessToken()
            if (facebookAccessToken != null) {
                val oldToken = facebookAccessToken.token
                if (oldToken != null) {
                    AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
                        override fun OnTokenRefreshed(accessToken: AccessToken) {
                            val newToken = accessToken.token
                            // The backend is only told about the device token when the refresh
                            // actually produced a different token string.
                            if (oldToken != newToken) {
                                try {
                                    val restApiClient = ServiceLocator.getRestApiClient()
                                    restApiClient.saveDeviceToken(newToken)
                                } catch (exception: Exception) {
                                    handleError(exception, "Problem with refreshFacebookAccessToken()")
                                }
                            }
                        }

                        override fun OnTokenRefreshFailed(exception: FacebookException) {
                            handleError(exception, "Problem with refreshFacebookAccessToken()")
                        }
                    })
                }
            }
        } catch (exception: Exception) {
            handleError(exception, "Problem with refreshFacebookAccessToken()")
        }
    }

    private fun downloadWalletBalanceAndCreditsBonus() {
        try {
            // A null data field in the summary leaves the stored balance and bonus untouched;
            // otherwise the balance comes from totalWalletBalance and the bonus is formatted with
            // walletText.text.
            restApi.getUserWalletSummary().data?.let {
                val userNameManager = UserNameManager
                userNameManager.setWalletBalance(walletText.totalWalletBalance(it))
                userNameManager.setCreditsBonus(walletText.text(it.bonus))
            }
        } catch (exception: Exception) {
            handleError(exception, "Problem with downloadWalletBalanceAndCreditsBonus()")
        }
    }

    /**
     * Only an AdapterError with status 403 logs the user out; every other exception, including an
     * AdapterError with status 500, is just logged as a warning with the given message.
     */
    private fun handleError(exception: Exception, message: String) {
        (exception as? AdapterError)?.let {
            if (it.status == HttpURLConnection.HTTP_FORBIDDEN) {
                UserNameManager.logout()
            }
        }
        Log.warnWithThrowable(TAG, message, exception)
    }

    private fun syncConfiguration() {
        try {
            val dfpUserId = startupPreferences.getDfpUserId()
            val dfpTestSegment = startupPreferences.getDfpTestSegment()
            // Sends the stored DFP user id and test segment with the request, so the server can
            // see what the device already holds.
            val startupConfiguration = ServiceLocator.getRestApiClient().getStartupConfiguration(
                dfpUserId,
                dfpTestSegment
            )

            // An invalid configuration is ignored entirely: no preferences change and nothing is
            // applied.
            if (startupConfiguration.isDataValid) {
                val user = startupConfiguration.user
                // store returned user info to preferences if not present there already
                if (dfpUserId.isEmpty() || dfpTestSegment.isEmpty()) {
                    // Both values are overwritten together. With a stored id of "abc" and an empty
                    // segment, the stored id is also replaced by the server's. The segment on the
                    // next line is written on every valid response.
                    startupPreferences.setDfpUserId(user.getDfpUserId())
                    startupPreferences.setDfpTestSegment(user.getDfpTestSegment())
                }
                startupPreferences.setDfpSegment(user.getSegment())
                applyStartupConfiguration(startupConfiguration)
            }
        } catch (exception: Exception) {
            handleError(exception, "Problem with configuration sync")
        }
    }

    private fun applyStartupConfiguration(startup: ConfigurationData) {
        val user = startup.user
        val userNameManager = UserNameManager
        // When logged in, a null user.id keeps the previously stored numeric id; when logged out,
        // the id is cleared to an empty string.
        if (userNameManager.isLoggedIn()) {
            user.id?.let { userNameManager.setNumericUserId(it) }
        } else {
            userNameManager.setNumericUserId("")
        }
        UserManager.let { userManager ->
            userManager.categoriesVersion = startup.versionsData.categories
            userManager.setParametersVersion(startup.versionsData.postingParameters)
            userManager.apiParametersVersion = startup.versionsData.searchParameters
        }
        adTargeting.targetingParams = startup.user.targeting
        // The configuration is saved to preferences before startupConfig.apply() runs.
        startupPreferences.saveConfiguration(startup)
        startupConfig.apply()
        // Combines the stored update date with the server's update flag. FORCE_UPDATE opens
        // AppUpdateActivity with true, NOTIFY_UPDATE with false, and any other value shows
        // nothing.
        val appUpdateConfiguration =
            AppUpdateConfiguration.from(
                startupPreferences.getAppUpdateDate(),
                startup.appUpdateAvailable
            )

        when (appUpdateConfiguration) {
            AppUpdateConfiguration.FORCE_UPDATE -> AppUpdateActivity.start(
                applicationContext,
                true
            )
            AppUpdateConfiguration.NOTIFY_UPDATE -> AppUpdateActivity.start(
                applicationContext,
                false
            )
            else -> {
            }
        }
    }

    private suspend fun initializeLoggedInUser() {
        coroutineScope {
            try {
                // The profile is fetched first and on its own. If it throws, the catch below skips
                // all the parallel steps as well; a non-success result only skips the profile
                // update.
                ServiceLocator.getRestApiClient().getMyUserProfile().let { result ->
                    if (result is Result2.Success<UserProfile>) {
                        val userProfile: UserProfile = result.value
                        UserNameManager.updateProfile(userProfile)

                        val language = userProfile.language
                        // When isOtherLanguage reports the profile language as different,
                        // unregisterObservedAd is called with the helper's current languageCode.
                        if (languageHelper.isOtherLanguage(language)) {
                            restApi.unregisterObservedAd(languageHelper.languageCode)
                        }
                    }
                }

                // Stays null for non-Facebook logins, so the safe-call await below skips it; the
                // wallet and business tasks run for every logged-in user.
                var resultFB: Deferred<Unit>? = null
                if ("logged_fb" == UserNameManager.getLoginType()) {
                    resultFB = async { refreshFacebookAccessToken() }
                }
                val resultWallet = async { downloadWalletBalanceAndCreditsBonus() }
                val resultBusiness = async { updateBusinessUserStatus() }

                resultFB?.await()
                resultWallet.await()
                resultBusiness.await()
            } catch (exception: Exception) {
                Log.warnWithThrowable(TAG, "Problem with logged in user sync", exception)
            }
        }
    }

    private suspend fun updateBusinessUserStatus() {
        try {
            // This fetches the profile a second time, separately from initializeLoggedInUser, and
            // only takes the business-user data from a successful result.
            restApi.getMyUserProfile().let { result ->
                if (result is Result2.Success<UserProfile>) {
                    result.value?.let { UserNameManager.updateBusinessUser(it) }
                }
            }
            // The early return means the transaction request below is only made for
            // DeliveryType.Ukraine.
            if (deliveryType != DeliveryType.Ukraine) {
                return
            }
            // Required for Safe Deal, Ukraine only:
            transactionListUseCase.fetchTransactions(
                Transaction.StatusShort.waiting,
                UserType.SELLER,
                0,
                0
            ).let { response ->
                if (response is pl.velvolin.features.safedeal.result.Result.Success) {
                    // Broadcasts only the pendingCount from a successful response; any other
                    // response type is silently ignored.
                    PendingOrdersHelper
                        .sendPendingOrdersBroadcast(response.data.pendingCount)
                }
            }
        } catch (exception: Exception) {
            handleError(exception, "Problem with updateBusinessUserStatus()")
        }
    }

    override suspend fun doWork(): Result {
        return withContext(dispatchers.getDispatcher()) {
            // Configuration sync runs before the login check, so a 403 during it logs the user out
            // through handleError and the logged-in steps below are then skipped.
            syncConfiguration()
            try {
                Categories.syncCategories(applicationContext)
            } catch (exception: Exception) {
                handleError(exception, "Problem with categories sync")
            }
            if (UserNameManager.isLoggedIn()) {
                initializeLoggedInUser()
            }
            // Success is returned even when individual steps failed, because their errors are
            // caught and logged inside each step.
            Result.success()
        }
    }
}
