package pl.velvolin.sellerreputation.feedback

import android.content.Context
import android.net.Uri
import com.norravia.common.misc.sellerreputation.feedback.AdDetailsInfo
import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import com.norravia.common.misc.sellerreputation.feedback.SellerProfileInfo
import com.norravia.common.util.NavigateUtils
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.domain.Result
import pl.velvolin.routing.Routing
import pl.velvolin.sellerreputation.feedback.usecases.FeedbackAdUseCase
import pl.velvolin.sellerreputation.feedback.usecases.UserProfileUseCase
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.action.ActionTracker
import pl.velvolin.tracker2.pageview.Pageview

/**
 * Connects the feedback data source to app use cases, trackers and navigation.
 */
class CollectFeedbackHelperImpl(
    private val context: Context,
    private val sellerUseCase: UserProfileUseCase,
    private val adDetailsUseCase: FeedbackAdUseCase
) : FeedbackDataSource {

    override suspend fun getAdDetails(adId: String, width: Int, height: Int): AdDetailsInfo? {
        val adParams = FeedbackAdUseCase.Params(adId, PhotoSize(width, height))
        // Any non-success result maps to null, so callers can't tell an error from a missing ad.
        return (adDetailsUseCase.execute(adParams) as? Result.Success)?.data
    }

    /**
     * As with ad details, an error result is dropped and becomes null.
     */
    override suspend fun getSellerProfile(userId: String): SellerProfileInfo? {
        val userProfileParams = UserProfileUseCase.Params(userId)
        return (sellerUseCase.execute(userProfileParams) as? Result.Success)?.data
    }

    override fun trackEvent(
        name: String,
        adId: String?,
        category: String?,
        payload: Map<String, Any>?
    ) {
        // trackEvent and trackScreen differ only in tracker type: an action event here, a page
        // view below.
        val tracker: BaseTracker = ActionTracker(name)
        tracker.withAdId(adId)
        tracker.withCategory(category)
        tracker.withAdditionalData(payload)
        tracker.track(context)
    }

    override fun trackScreen(
        name: String,
        adId: String?,
        category: String?,
        payload: Map<String, Any>?
    ) {
        val tracker: BaseTracker = Pageview(name)
        tracker.withAdId(adId)
        tracker.withCategory(category)
        tracker.withAdditionalData(payload)
        tracker.track(context)
    }

    /**
     * The context parameter shadows the constructor's context and is used for both the string and
     * the navigation.
     */
    override fun openHelpUrl(context: Context) {
        // An empty configured help URL silently does nothing instead of opening a browser.
        context.getString(R.string.srt_feedback_help_url).takeIf { it.isNotEmpty() }
            ?.let { url -> NavigateUtils.openBrowser(context, Uri.parse(url)) }
    }

    override fun openContactUrl(context: Context) {
        // Goes through Routing rather than the browser helper, with no empty-string check.
        Routing.navigateToUri(context, context.getString(R.string.srt_feedback_contact_url))
    }
}
