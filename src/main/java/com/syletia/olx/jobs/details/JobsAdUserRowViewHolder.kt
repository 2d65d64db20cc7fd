/*
 * Fills the seller row of a job ad: name, social badge, photo, logo, a status line and a
 * response-time line. fillUser sets the ad-derived fields and resets the status view through
 * applyVisibility. bindUserStatusModel, bindUserStatusText and bindRespondFast then update the
 * status and response-time lines from data passed in separately. Calling fillUser after the status
 * binders resets the status view again.
 */
package com.syletia.olx.jobs.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.socialNetworkAccountType
import pl.velvolin.helpers.UserProfileHelper

class JobsAdUserRowViewHolder(userDetailsView: View) {

    private val nameView: TextView = userDetailsView.findViewById(R.id.userName)
    private val statusView: TextView = userDetailsView.findViewById(R.id.text_user_status)
    private val socialBadgeView: ImageView = userDetailsView.findViewById<ImageView>(R.id.social_badge)
    private val sellerPhotoView: ImageView = userDetailsView.findViewById<ImageView>(R.id.seller_photo)
    private val sellerLogoView: ImageView = userDetailsView.findViewById<ImageView>(R.id.seller_logo)
    private val respondFastView: TextView = userDetailsView.findViewById<TextView>(R.id.respondFast)

    fun fillUser(ad: Ad) {
        nameView.text = ad.user.name

        // With no account type the badge is left untouched and keeps whatever visibility it
        // already had.
        ad.socialNetworkAccountType?.let { accountType ->
            socialBadgeView.setImageResource(accountType.badgeId)
            // For business pages the badge image is still set, but the view stays GONE.
            socialBadgeView.visibility = if (ad.user.businessPage) View.GONE else View.VISIBLE
        }
        val userPhoto = ad.user.photo
        // A null or empty photo skips loading entirely, leaving the view's current image.
        if (userPhoto != null && userPhoto.isNotEmpty()) {
            PhotoLoader.getInstance().load(userPhoto).into(sellerPhotoView) { view, bitmap ->
                val context = view.context
                RoundedBitmapDrawableFactory.create(context.resources,
                    bitmap).apply {
                    // Personal accounts get a circular photo. Business pages get the bitmap
                    // without circular clipping.
                    isCircular = !ad.user.businessPage
                    view.setImageDrawable(this)
                }
            }
        }

        ViewUtils.applyVisibility(statusView, false, true)

        ad.user.logoAdPage?.let {
            // An empty logo is skipped, and the logo view is not hidden, so it keeps its prior
            // visibility.
            if (it.isNotEmpty()) {
                PhotoLoader.getInstance().load(it).loadInto(sellerLogoView)
                sellerLogoView.visibility = View.VISIBLE
            }
        }
    }

    fun bindUserStatusModel(count: ViewCountModel) {
        // A null lastSeen means there is no timestamp to format, so the status view is reset
        // instead.
        if (count.lastSeen != null) {
            ViewUtils2.showView(statusView)
            statusView.text = UserProfileHelper.formatViewDate(statusView.context, count)
            if (count.isOnline) {
                statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.olx_teal_primary))
                statusView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(nameView.context, R.drawable.seller_indicator_circle_green), null, null, null)
            } else {
                statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.olx_grey4))
                // Clearing the drawable removes the green dot left over if this view was bound as
                // online earlier.
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            ViewUtils.applyVisibility(statusView, false, true)
        }
    }

    fun bindRespondFast(responseTime: String?) {
        respondFastView.text = responseTime
        // The text is assigned even when null. The view is shown only for a non-empty value.
        ViewUtils.applyVisibility(respondFastView, !responseTime.isNullOrEmpty())
    }

    fun bindUserStatusText(userStatusModel: String?) {
        statusView.text = userStatusModel
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        statusView.visibility = if (userStatusModel.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
