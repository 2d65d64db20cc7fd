/*
 * Builds a view-count model for an ad from two blocking calls made in workInBackground: first the
 * ad's view count from the injected REST service, then the user's profile from the REST client, so
 * a failed profile call throws away a count already fetched.
 */
package pl.velvolin.logic.tasks

import app.result.callback.listener.ResultListener
import app.result.async.callback.task.BaseAsyncTask
import com.norravia.common.network.Result2
import org.koin.java.KoinJavaComponent
import pl.norravia.data.ads.api.AdsRestService
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.logic.auth.ServiceLocator

class ViewCountAsyncTask(
        private val adId: String,
        private val userId: String,
        listener: ResultListener<ViewCountModel, java.lang.Exception>
) : BaseAsyncTask<Void, Void, ViewCountModel>(listener) {

    private val adsRestServiceLazy: Lazy<AdsRestService> = KoinJavaComponent.inject(AdsRestService::class.java)
    private val adsRestService: AdsRestService get() = adsRestServiceLazy.value

    override fun workInBackground(): ViewCountModel {
        val adViewResponse = adsRestService.getAdViewCount(adId).count
        val newRestApiClient = ServiceLocator.getRestApiClient().getUserProfile(userId)

        // A non-success Result2 and a success holding null both end in the same
        // IllegalStateException, so callers cannot tell them apart by message.
        return if (newRestApiClient is Result2.Success) {
            val user = newRestApiClient.value ?: error("User data is null")

            ViewCountModel(adViewResponse,
                    user.isOnline,
                    user.lastSeen,
                    user.messageResponseTimeModel?.text)
        } else {
            error("User data is null")
        }
    }
}
