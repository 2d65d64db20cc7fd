/*
 * Decides whether a rating should be shown and places its view into a container. shouldShowRating
 * combines constructor flags for sellers, buyers and empty ratings with a category allow-list,
 * which is parsed from remote config on each check that passes a category. injectRatingView gets
 * either a loading view or a full view from RatingViewFactory and swaps it into the container. The
 * full view's help action tracks an event and opens a help URL.
 */
package pl.velvolin.sellerreputation.ratings

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.norravia.common.misc.sellerreputation.ratings.RatingViewFactory
import com.norravia.common.util.NavigateUtils
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import pl.velvolin.sellerreputation.FirebaseConfig

class RatingController(
    private val helper: RatingViewFactory,
    private val tracker: Tracker,
    private val remoteConfig: FirebaseConfig,
    private val showRatingsForBuyers: Boolean,
    private val showRatingsForSellers: Boolean,
    private val showEmptyRatings: Boolean,

    ) {

    /**
     * Lenient mode and ignored unknown keys let the remote JSON carry extra fields without
     * decoding failing.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    // Categories allowed by remote config; empty when the config cannot be parsed
    private val visibleCategories: Set<String>
        get() {
            // The config is read on every access, so a changed value applies on the next check
            // without building a new controller.
            val data = remoteConfig.getString("seller_rep_show_ratings")
            return try {
                json.decodeFromString(RatingCategoryData.serializer(), data).categories
            } catch (e: SerializationException) {
                emptySet()
            }
        }

    private fun openHelpUrl(context: Context) {
        tracker.trackEvent("help_rating_click")

        val helpUrl = context.getString(R.string.srt_feedback_help_url)
        if (helpUrl.isNotEmpty()) {
            NavigateUtils.openBrowser(context, Uri.parse(helpUrl))
        }
    }

    fun injectRatingView(
        inflater: LayoutInflater,
        container: ViewGroup,
        ratings: Rating?,
        isSeller: Boolean,
        retryAction: (() -> Unit)? = null,
    ) {
        // A null rating leaves the container untouched, neither cleared nor hidden.
        ratings?.let { rating ->
            val ratingView = when (rating.level) {
                RatingLevel.None -> helper.createLoadingView(inflater, container, retryAction)
                else -> helper.createRatingView(
                    inflater,
                    container,
                    rating,
                    isSeller,
                    retryAction
                ) {
                    openHelpUrl(container.context)
                }
            }
            // When the factory returns null, the container keeps its previous children and
            // visibility.
            if (ratingView != null) {
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(ratingView)
            }
        }
    }

    /**
     * Example: for a buyer with showRatingsForBuyers true, noRatings true and showEmptyRatings
     * false, the result is false. With an unparsable config, every non-null category fails the
     * check.
     */
    fun shouldShowRating(isSeller: Boolean, noRatings: Boolean = false, category: String? = null): Boolean {
        return (isSeller && showRatingsForSellers || !isSeller && showRatingsForBuyers) &&
            (!noRatings || showEmptyRatings) &&
            (category == null || visibleCategories.contains(category))
    }

    /**
     * A null context makes this a no-op.
     */
    fun openSellerProfile(context: Context?, userId: String) {
        context?.let {
            helper.openReviews(it, userId)
        }
    }
}
