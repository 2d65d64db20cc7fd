/*
 * Binds ad list items in card form: it inflates a card layout, and on each bind lets the base
 * binder fill the shared fields before it sets the main photo, the paw and logo pair, and the
 * additional info text with its icon. The photo step takes one of three branches: the first ad
 * photo, cropped and loaded over a position-based background color; for job ads, the seller logo
 * or a random placeholder; otherwise a random placeholder sized to its drawable's own ratio. The
 * photo and logo loads share photoSize, and subclasses reuse it together with the companion's
 * placeholder list.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.startup.prefs.AppPreferences
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import kotlin.random.Random
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.hideView
import pl.norravia.android.util.setVisible
import pl.norravia.android.views.images.RatioImageView
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.firstImageProportion
import pl.velvolin.extensions.additionalInfo
import pl.velvolin.extensions.isJobAd
import pl.velvolin.helpers.ColorPalette

open class AdCardFactory : AdViewHolderBinder {

    /**
     * Protected so that subclasses can pass it on, as GalleryAdFactory does when it builds its
     * holder; photoSize reads from it.
     */
    protected val photoConfig: PhotoSizes

    constructor(
        context: Context,
        adInterface: AdActionListener,
        photoConfig: PhotoSizes,
        configurationPreference: AppPreferences
    ) : super(context, adInterface, configurationPreference) {
        this.photoConfig = photoConfig
    }

    /**
     * Computed on every access rather than stored, so each bind asks photoConfig for the size with
     * argument 1.
     */
    protected val photoSize: PhotoSize get() = photoConfig.getPhotoSize(1)

    /**
     * Picks the icon shown beside the additional info; a match in the car set wins over the real
     * estate set, so keyParams holding "year" and "rooms" give the car icon, and 0 means no icon.
     */
    private fun Ad.getIconResource(): Int =
        when {
            keyParams.any { it in carKeyParams } -> R.drawable.olx_ic_cars_thin
            keyParams.any { it in realEstateKeyParams } -> R.drawable.olx_ic_realestate_thin
            else -> 0
        }

    /**
     * Both views are optional in the layout, so each is touched only when present; the icon is
     * shown only when the text is non-empty and an icon resource was found.
     */
    private fun bindAdditionalInfo(holder: AdItemViewHolder, ad: Ad) {
        holder.additionalInfo?.run {
            text = ad.additionalInfo
            setVisible(this, ad.additionalInfo.isNotEmpty())
        }

        holder.additionalInfoIcon?.run {
            if (ad.additionalInfo.isNotEmpty()) {
                val iconResource = ad.getIconResource()
                setImageResource(iconResource)
                setVisible(this, iconResource != 0)
            } else {
                hideView(this)
            }
        }
    }

    /**
     * Needs both views, so if either is missing the holder is left unchanged. Otherwise the pair
     * shows only when the preference has the feature on and its stored user id equals the ad's
     * user id, and is hidden in every other case so that a recycled holder drops the last ad's
     * state.
     */
    private fun bindFeedTheDogLogo(holder: AdItemViewHolder, ad: Ad) {
        if (holder.pawImage == null || holder.feedTheDogLogo == null) return

        if (configurationPreference.hasFeedTheDogs() && configurationPreference.getFeedTheDogsUserId() == ad.user.id) {
            ViewUtils.showAll(holder.pawImage, holder.feedTheDogLogo)
        } else {
            ViewUtils.hide(holder.pawImage, holder.feedTheDogLogo)
        }
    }

    /**
     * Only a RatioImageView takes a ratio; an ad without a first image proportion falls back to
     * 1f, a square.
     */
    private fun applyPhotoAspectRatio(ad: Ad, holder: AdItemViewHolder) {
        val view = holder.photo
        if (view is RatioImageView) {
            val ratio = ad.firstImageProportion
            view.setAspectRatio(ratio ?: 1f)
        }
    }

    /**
     * With a logo, the view is made square and loads the sized logo, falling back to the raw logo
     * value when no sized one comes back. Without one, a random placeholder is fitted whole, and
     * on a RatioImageView the ratio comes from the drawable, so 200 by 100 gives 2f.
     */
    private fun bindLogo(ad: Ad, view: ImageView, position: Int) {
        val logo = ad.user.logo
        if (logo != null) {
            (view as? RatioImageView)?.setAspectRatio(1f)
            PhotoLoader.instance.load(ad.user.getLogo(photoSize) ?: logo).loadInto(view)
        } else {
            val placeholders = getDefaultPlaceholders()
            // The upper bound of nextInt is exclusive, so with two placeholders the index is 0 or
            // 1.
            val placeholder = placeholders[Random.nextInt(0, placeholders.size)]

            (view as? RatioImageView)?.run {
                val imageDrawable = context.getDrawable(placeholder)
                imageDrawable?.let {
                    setAspectRatio(it.intrinsicWidth.toFloat() / it.intrinsicHeight.toFloat())
                }
            }

            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setImageResource(placeholder)
        }
    }

    /**
     * Runs the base binding first, with the holder's adapterPosition rather than the given
     * position, then the photo only if the layout has one, then the logo pair and the info.
     */
    override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
        super.bindViewHolder(viewHolder, viewHolder.adapterPosition, item)
        viewHolder.photo?.let { bindPhoto(it, viewHolder, viewHolder.adapterPosition, item) }
        bindFeedTheDogLogo(viewHolder, item)
        bindAdditionalInfo(viewHolder, item)
    }

    override fun createViewHolder(viewGroup: ViewGroup): AdItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ad_card, viewGroup, false)
        return AdItemViewHolder(view)
    }

    /**
     * Open so subclasses can change the photo step. Each branch sets its own scale type and
     * background, because a recycled view keeps whatever the previous ad left.
     */
    protected open fun bindPhoto(photo: ImageView, viewHolder: AdItemViewHolder, position: Int, ad: Ad) {
        if (ad.photos?.isNotEmpty() == true) {
            // Clears the old image first so a recycled view does not show the previous ad's photo
            // while the new one loads.
            photo.setImageResource(android.R.color.transparent)
            applyPhotoAspectRatio(ad, viewHolder)
            photo.scaleType = ImageView.ScaleType.CENTER_CROP
            // The background depends on the position, which gives tiles varied colors while photos
            // load.
            photo.setBackgroundColor(ColorPalette.getBackgroundColor(context, position))
            val photoUrl = ad.photos[0].getUrlFor(photoSize)
            PhotoLoader.instance.load(photoUrl).withTag(photo.context).loadInto(photo)
        } else if (ad.isJobAd) {
            photo.scaleType = ImageView.ScaleType.CENTER
            photo.setBackgroundColor(ContextCompat.getColor(photo.context, R.color.olx_grey1_opaque))
            bindLogo(ad, photo, position)
        } else {
            // Same grey as the job branch, behind a placeholder that FIT_CENTER leaves room
            // around.
            photo.setBackgroundColor(ContextCompat.getColor(context, R.color.olx_grey1_opaque))
            val placeholders = getDefaultPlaceholders()
            val placeholder = placeholders[Random.nextInt(0, placeholders.size)]

            (photo as? RatioImageView)?.run {
                val imageDrawable = context.getDrawable(placeholder)

                imageDrawable?.let {
                    setAspectRatio(it.intrinsicWidth.toFloat() / it.intrinsicHeight.toFloat())
                }
            }

            photo.scaleType = ImageView.ScaleType.FIT_CENTER
            photo.setImageResource(placeholder)
        }
        // Asks for a new measure pass, since any branch may have changed the aspect ratio or the
        // image.
        photo.requestLayout()
    }

    companion object {

        /**
         * A fixed two-item list, so the random picks never index an empty list.
         */
        private val placeholderImages = listOf(
            R.drawable.olx_ic_o_noimg,
            R.drawable.olx_ic_x_noimg
        )

        /**
         * Key param names that select the car icon; they are checked before realEstateKeyParams.
         */
        private val carKeyParams = setOf(
            "model",
            "year",
            "enginesize",
            "petrol",
            "enginepower",
            "milage",
            "car_body",
            "transmission"
        )
        private val realEstateKeyParams = setOf(
            "floor_select",
            "furniture",
            "m",
            "rooms",
            "roomsize",
            "price_per_m",
            "rent"
        )

        /**
         * On the companion so that subclasses such as GalleryAdFactory draw from the same list.
         */
        fun getDefaultPlaceholders(): List<Int> {
            return placeholderImages
        }
    }
}
