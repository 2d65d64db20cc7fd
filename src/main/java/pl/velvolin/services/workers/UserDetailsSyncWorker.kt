/*
 * Fetches the observed ad ids, the account counters and the user profile at the same time, then
 * writes the results into app-wide managers. Each fetch catches its own exception and yields null,
 * so one failed call does not stop the others. The observed ads and the search count are applied
 * before the profile.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norravia.common.network.Result2
import com.syletia.chat.network.models.Counters
import common.android.work.extensions.enqueueOneTimeWork
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.java.KoinJavaComponent
import pl.norravia.myolx.repository.MyOlxApiService
import pl.velvolin.app.adslist.data.AdsIdsModel
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.UserManager
import pl.velvolin.logic.auth.ServiceLocator

class UserDetailsSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    private val myOlxApiService: MyOlxApiService by KoinJavaComponent.inject<MyOlxApiService>(MyOlxApiService::class.java)
    private val observedAdsManager: ObservedAdsManager by KoinJavaComponent.inject<ObservedAdsManager>(ObservedAdsManager::class.java)

    /**
     * Fetch errors already become null, so the outer catch only returns failure for errors raised
     * while the results are applied.
     */
    override suspend fun doWork(): Result = coroutineScope {
        try {
            val observedAdsAsync = async {
                try {
                    ServiceLocator.getRestApiClient().getObservedAdsIds()
                } catch (e: Exception) {
                    null
                }
            }
            val countersAsync = async {
                try {
                    myOlxApiService.getMyCounters()
                } catch (e: Exception) {
                    null
                }
            }
            val profileAsync = async {
                try {
                    ServiceLocator.getRestApiClient().getMyUserProfile()
                } catch (e: Exception) {
                    null
                }
            }

            val observedAds = observedAdsAsync.await()
            // A failed counters call gives null here, which later sets the search count to 0.
            val counters = countersAsync.await()?.data
            synchronizeObservedCounters(observedAds, counters)

            val profile = profileAsync.await()
            if (profile is Result2.Success) {
                // Location is permitted only when the profile type is exactly "user". A failed
                // profile fetch leaves this flag and the name data untouched.
                UserManager.isLocationPermitted = profile.value.type == "user"
                UserNameManager.apply {
                    updateProfile(profile.value)
                    // When the user is not logged in, the numeric id is cleared rather than set
                    // from the profile.
                    setNumericUserId(if (isLoggedIn()) profile.value.userId else "")
                    updateBusinessUser(profile.value)
                }
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    internal suspend fun synchronizeObservedCounters(
        observedAds: AdsIdsModel?,
        counters: Counters?,
    ) {
        // A null ads result keeps the stored items as they are. The search count is still written,
        // and falls back to 0 when counters or any nested field is missing.
        observedAds?.let { observedAdsManager.setItems(it) }
        val value = counters?.observed?.searches ?: 0
        ObservedSearchesManager.setSearchCount(value)
    }

    companion object {
        fun enqueue(context: Context) {
            context.enqueueOneTimeWork(UserDetailsSyncWorker::class.java)
        }
    }
}
