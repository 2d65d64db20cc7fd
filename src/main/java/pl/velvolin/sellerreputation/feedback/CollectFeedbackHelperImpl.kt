/*
 * Serves the feedback flow: it loads ad details and seller profiles through two use cases, records
 * action events and page views, and opens the help and contact links. A screen registers itself
 * with attachContext and removes itself with detachContext. While a screen is attached, tracking
 * goes through that screen; otherwise it uses the injected context. Both fetch methods turn any
 * result that is not a success into null, so callers cannot tell a failure from missing data.
 */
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

class CollectFeedbackHelperImpl(
    private val context: Context,
    private val sellerUseCase: UserProfileUseCase,
    private val adDetailsUseCase: FeedbackAdUseCase
) : FeedbackDataSource {

    /**
     * The screen that shows the feedback flow, while it is shown. Tracking and links use it when
     * set, else the application context.
     */
    private var attachedContext: Context? = null

    override fun attachContext(context: Context) {
        attachedContext = context
    }

    override fun detachContext(context: Context) {
        // The identity check stops a screen that detaches late from clearing a newer screen that
        // attached after it.
        if (attachedContext === context) {
            attachedContext = null
        }
    }

    override suspend fun fetchAdDetails(adId: String, imageWidth: Int, imageHeight: Int): AdDetailsInfo? {
        // The requested width and height become the PhotoSize given to the ad use case.
        val adParams = FeedbackAdUseCase.Params(adId, PhotoSize(imageWidth, imageHeight))
        // A Result.Error, or any other result that is not Result.Success, fails the safe cast and
        // yields null.
        return (adDetailsUseCase.execute(adParams) as? Result.Success)?.data
    }

    override suspend fun fetchSellerProfile(sellerId: String): SellerProfileInfo? {
        val userProfileParams = UserProfileUseCase.Params(sellerId)
        return (sellerUseCase.execute(userProfileParams) as? Result.Success)?.data
    }

    override fun trackEvent(
        screen: String,
        category: String?,
        section: String?,
        additionalInfo: Map<String, Any?>
    ) {
        // trackEvent and trackScreen differ only in tracker type: an action event here, named by
        // the section when one is given, a page view below.
        val tracker: BaseTracker = ActionTracker(section ?: screen)
        tracker.addExtra(KEY_EVENT_CATEGORY, category)
        tracker.withAdditionalData(additionalInfo)
        tracker.track(attachedContext ?: context)
    }

    override fun trackScreen(
        screen: String,
        category: String?,
        section: String?,
        additionalInfo: Map<String, Any?>
    ) {
        val tracker: BaseTracker = Pageview(screen)
        tracker.addExtra(KEY_EVENT_CATEGORY, category)
        tracker.withAdditionalData(additionalInfo)
        tracker.track(attachedContext ?: context)
    }

    /**
     * Both link methods use the context passed in, not the attached or injected one.
     */
    override fun openHelpUrl(context: Context) {
        // If the help URL resource is an empty string, nothing is opened, so leaving it empty
        // turns the link off.
        context.getString(R.string.srt_feedback_help_url).takeIf { it.isNotEmpty() }
            ?.let { url -> NavigateUtils.openBrowser(context, Uri.parse(url)) }
    }

    override fun openContactUrl(context: Context) {
        // Unlike the help link, the contact URL is not checked for emptiness; it is handed to
        // Routing unchanged.
        Routing.navigateToUri(context, context.getString(R.string.srt_feedback_contact_url))
    }

    private companion object {
        /**
         * Key under which trackEvent and trackScreen both record the category.
         */
        const val KEY_EVENT_CATEGORY = "event_category"
    }
}
