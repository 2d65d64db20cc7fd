/*
 * Fills a collapsible seller-profile header from a UserProfile and routes its photo and observe
 * clicks to a ProfileActionCallback. Views are looked up once in the constructor. bind sets the
 * name, photo, online status, seniority and reply time, while setObserved, bindRating, bindBadges
 * and bindFeedback each update one part on their own. A single user id injected through Koin
 * switches the header to a fixed logo and title. show only makes the header visible, so callers
 * bind first and reveal it afterwards.
 */
package pl.velvolin.fragments.recycler.viewholders

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.features.safedeal.extension.setVisible
import pl.velvolin.helpers.ThemeUtils
import pl.velvolin.helpers.UserProfileHelper
import pl.velvolin.sellerreputation.badges.BadgesController
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.feedback.FeedbackLauncher
import pl.velvolin.sellerreputation.ratings.RatingController

class CollapsibleUserProfileViewHolder(
    private val header: View
) : UserProfileViewHolder(), KoinComponent {
    private val statusText: TextView = header.findViewById(R.id.text_user_status)
    private val seniorityText: TextView = header.findViewById(R.id.text_user_seniority)
    private val nameText: TextView = header.findViewById(R.id.userName)
    private val socialBadge: ImageView = header.findViewById(R.id.social_badge)
    private val sellerPhoto: ImageView = header.findViewById(R.id.seller_photo)
    private val replyTimeText: TextView = header.findViewById(R.id.text_user_replies_quickly)
    private val badgeContainer: ViewGroup = header.findViewById(R.id.badgeContainer)
    private val observeButton: Button = header.findViewById(R.id.observeBtn)
    private val feedbackContainer: ViewGroup = header.findViewById(R.id.giveFeedbackContainer)
    private val ratingContainer: ViewGroup = header.findViewById(R.id.ratingContainer)
    private val dogBackground: View = header.findViewById(R.id.dogBgPhoto)

    /**
     * Koin resolves this lazily under the qualifier feedTheDogUserId on first access, which is the
     * first bind call.
     */
    private val feedTheDogUserId: String by inject(named("feedTheDogUserId"))

    fun bind(context: Context, model: UserProfile, callback: ProfileActionCallback) {
        // This is false only for the profile whose id equals the injected id, which gets the logo,
        // a fixed title and no photo click.
        val isUserNavigationEnabled = model.id != feedTheDogUserId
        // The badge, photo and photo click listener are set only when the profile has a social
        // account type. Without one, none of these views is touched here.
        model.socialNetworkAccountType?.let {
            socialBadge.setImageResource(it.badgeId)
            ViewUtils.applyVisibility(socialBadge)

            val imageUrl = model.userPhotoUrl
            // All three conditions must hold: photo allowed, a non-empty URL and a regular user.
            // For example, showPhoto true with an empty URL leaves sellerPhoto as it was.
            if (model.showPhoto && !imageUrl.isNullOrEmpty() && isUserNavigationEnabled) {
                setUserPhotoView(imageUrl, sellerPhoto)

                sellerPhoto.setOnClickListener { callback.onPhotoClick(imageUrl) }
            }
        }
        // This runs after the photo step, and that step is skipped for the special id, so nothing
        // overwrites the logo set here.
        if (!isUserNavigationEnabled) {
            dogBackground.setVisible(true)
            sellerPhoto.setImageResource(R.drawable.feed_the_dog_logo_charcoal)
            nameText.text = context.getText(R.string.dogs_feed_the_dog_with_olx)
        } else {
            dogBackground.setVisible(false)
            nameText.text = model.name
        }
        // fill basic profile info
        statusText.text = UserProfileHelper.formatLastSeen(context, model)

        if (model.isOnline) {
            statusText.setTextColor(ContextCompat.getColor(context, R.color.olx_teal_primary))
            val onlineIndicator = ContextCompat.getDrawable(context, R.drawable.seller_indicator_circle_green)
            statusText.setCompoundDrawablesWithIntrinsicBounds(onlineIndicator, null, null, null)
        } else {
            // When offline, the status uses the theme's secondary text color and clears the start
            // drawable, so an indicator from an earlier online bind does not remain.
            statusText.setTextColor(
                ThemeUtils.resolveThemeAttribute(
                    context,
                    android.R.attr.textColorSecondary
                )
            )
            statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        seniorityText.text = UserProfileHelper.formatCreated(context, model)
        // Reply time is shown only when the model has a response-time entry with non-empty text.
        // Otherwise replyTimeText keeps the text, icon and visibility it already had.
        model.messageResponseTimeModel?.let {
            if (!it.text.isNullOrEmpty()) {
                replyTimeText.text = it.text
                val replyTimeDrawable = createOvalIcon(
                    context,
                    R.drawable.ico_replies_fast,
                    R.color.olx_teal_primary
                )
                replyTimeText.setCompoundDrawablesWithIntrinsicBounds(
                    replyTimeDrawable,
                    null,
                    null,
                    null
                )
                ViewUtils.applyVisibility(replyTimeText)
            }
        }

        observeButton.setOnClickListener { callback.onObserveClick() }
    }

    /**
     * Loads a layer-list drawable and colors its layer with id ovalShape. The casts throw if the
     * resource is not a LayerDrawable or has no GradientDrawable layer with that id.
     */
    private fun createOvalIcon(
        context: Context,
        layerDrawableRes: Int,
        ovalShapeColorRes: Int
    ): LayerDrawable {
        val replyTimeDrawable = ContextCompat.getDrawable(context, layerDrawableRes) as LayerDrawable
        val drawable = replyTimeDrawable.findDrawableByLayerId(R.id.ovalShape) as GradientDrawable
        drawable.setColor(
            ContextCompat.getColor(
                context,
                ovalShapeColorRes
            )
        )
        return replyTimeDrawable
    }

    /**
     * Swaps the start icon between the filled and outlined heart. The zeros leave the other three
     * sides without a drawable.
     */
    fun setObserved(observed: Boolean) {
        if (observed) {
            observeButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.olx_heart_clicked,
                0,
                0,
                0
            )
        } else {
            observeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.olx_heart, 0, 0, 0)
        }
    }

    interface ProfileActionCallback {

        fun onObserveClick()
        fun onPhotoClick(imageUrl: String)
    }

    fun bindRating(
        rating: Rating?,
        inflater: LayoutInflater,
        ratingController: RatingController
    ) {
        ratingController.injectRatingView(
            inflater,
            ratingContainer,
            rating,
            false
        )
    }

    fun bindBadges(
        badges: List<Badge>,
        badgesController: BadgesController,
        trackBadgeClick: (String) -> Unit
    ) {
        badgesController.showBadges(
            badges,
            badgeContainer,
            true,
            trackBadgeClick
        )
    }

    fun bindFeedback(
        inflater: LayoutInflater,
        feedbackController: FeedbackLauncher,
        onButtonClick: () -> Unit
    ) {
        // Clearing the container first means a repeat call replaces the feedback view instead of
        // adding a second one.
        feedbackContainer.removeAllViews()
        feedbackController.showFeedbackView(
            inflater,
            feedbackContainer,
            false,
            onButtonClick
        )
    }

    fun show() {
        header.visibility = View.VISIBLE
    }
}
