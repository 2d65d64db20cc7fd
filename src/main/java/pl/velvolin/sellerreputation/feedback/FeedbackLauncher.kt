/*
 * Opens feedback screens built by the injected screen factory, either by embedding a created view
 * in a container or by starting an activity from an intent. Each open method fills in the seller
 * name, photo URL, profile visibility and tracking info for its entry point: ad page, seller
 * profile, push or shop profile. It starts the activity only when the factory returns an intent.
 * The session's numeric user id is used as the buyer id in every tracking record.
 */
package pl.velvolin.sellerreputation.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norravia.common.misc.sellerreputation.feedback.AdDetailsInfo
import com.norravia.common.misc.sellerreputation.feedback.FeedbackScreenFactory
import com.norravia.common.misc.sellerreputation.feedback.FeedbackSource
import com.norravia.common.misc.sellerreputation.feedback.FeedbackTrackingInfo

import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.extensions.categoryId
import pl.velvolin.helpers.managers.UserSession

/**
 * showPhotos is only stored and returned by isShowPhotos; none of the open methods read it.
 */
class FeedbackLauncher(
    private val feedbackHelper: FeedbackScreenFactory,
    private val userNameProvider: UserSession,
    private val photoConfig: PhotoSizes,
    private val showPhotos: Boolean
) {

    fun showFeedbackView(
        layoutInflater: LayoutInflater,
        root: ViewGroup,
        showProfileInfo: Boolean,
        onSuccessSubmit: (() -> Unit)?
    ) {
        val view = feedbackHelper.createView(
            layoutInflater = layoutInflater,
            viewGroup = root,
            showProfileInfo = showProfileInfo,
            onSuccessSubmit = onSuccessSubmit
        )
        // A null view leaves root untouched, so the container keeps its current visibility and
        // gets no child.
        if (view != null) {
            root.visibility = View.VISIBLE
            root.addView(view)
        }
    }

    fun isShowPhotos() = showPhotos

    /**
     * Uses the ad's own user as the seller, always passes showProfileInfo as true and sets
     * feedbackId to null.
     */
    fun openAdFeedback(context: Context, ad: Ad) {
        val userProfile = ad.user
        // This size is used only to pick the URL of the ad's first photo; with null or empty
        // photos, imageUrl is null.
        val imageSize = photoConfig.getPhotoSize(0)
        val feedbackIntentData = feedbackHelper.createIntent(
            context = context,
            sellerName = userProfile.name,
            userPhotoUrl = userProfile.photo,
            showProfileInfo = true,
            feedbackTrackingInfo = FeedbackTrackingInfo(
                sourceTrack = FeedbackSource.AdPage.trackName,
                buyerId = userNameProvider.getNumericUserId(),
                sellerId = ad.user.id,
                adTitle = ad.title,
                categoryId = ad.categoryId,
                adId = ad.id,
                imageUrl = ad.photos?.firstOrNull()?.getUrlFor(imageSize),
                feedbackId = null
            )
        )
        // When createIntent returns null, no activity is started and the call does nothing.
        feedbackIntentData?.let { context.startActivity(it) }
    }

    fun openProfileFeedback(context: Context, userProfile: UserProfile, isShop: Boolean) {
        val feedbackIntentData = feedbackHelper.createIntent(
            context = context,
            sellerName = when (isShop) {
                true -> userProfile.companyName
                false -> userProfile.name
            },
            userPhotoUrl = userProfile.userPhotoUrl,
            showProfileInfo = userProfile.showPhoto,
            feedbackTrackingInfo = FeedbackTrackingInfo(
                sourceTrack = FeedbackSource.SellerProfile.trackName,
                buyerId = userNameProvider.getNumericUserId(),
                sellerId = userProfile.id
            )
        )
        feedbackIntentData?.let { context.startActivity(it) }
    }

    /**
     * Tags tracking with the given feedbackId and takes ad title, category, id and image from
     * adDetailsInfo, so a null adDetailsInfo sends all four as null.
     */
    fun openPushFeedback(
        context: Context,
        userProfile: UserProfile,
        feedbackId: String,
        adDetailsInfo: AdDetailsInfo?
    ) {
        val feedbackIntentData = feedbackHelper.createIntent(
            context = context,
            sellerName = userProfile.name,
            userPhotoUrl = userProfile.userPhotoUrl,
            showProfileInfo = userProfile.showPhoto,
            feedbackTrackingInfo = FeedbackTrackingInfo(
                sourceTrack = FeedbackSource.Push.trackName,
                buyerId = userNameProvider.getNumericUserId(),
                sellerId = userProfile.id,
                feedbackId = feedbackId,
                adTitle = adDetailsInfo?.title,
                categoryId = adDetailsInfo?.categoryId,
                adId = adDetailsInfo?.id,
                imageUrl = adDetailsInfo?.imageUrl,
            )
        )
        feedbackIntentData?.let { context.startActivity(it) }
    }

    /**
     * Takes plain shop values instead of a profile; a null shopName or photoUrl is passed through
     * unchanged.
     */
    fun openShopFeedback(context: Context, ownerId: String, shopName: String?, photoUrl: String?) {
        val feedbackIntentData = feedbackHelper.createIntent(
            context = context,
            sellerName = shopName,
            userPhotoUrl = photoUrl,
            showProfileInfo = true,
            feedbackTrackingInfo = FeedbackTrackingInfo(
                sourceTrack = FeedbackSource.ShopProfile.trackName,
                buyerId = userNameProvider.getNumericUserId(),
                sellerId = ownerId
            )
        )
        feedbackIntentData?.let { context.startActivity(it) }
    }
}
