/*
 * Binds suggested ads into a multi-type recycler adapter. The init block registers one ViewBinder
 * for Ad items, which inflates the suggested-ad card and, on each bind, fills the photo, price,
 * campaign label, top badge, location, date, background and title. Image choice goes through
 * createPhotoPair, and the observe icon goes through updateLikeState both on bind and on click.
 * Settings and config are injected lazily through Koin and are first read while binding. Clicks go
 * to the optional listener; with a null listener they do nothing, and the icon shows the
 * not-observed state.
 */
package pl.velvolin.app.recommended.recycler.mediator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import kotlin.random.Random
import app.recycler.adapter.MultiTypeAdapter
import app.recycler.adapter.ViewBinder
import app.ads.viewholder.AdItemViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.recycler.viewholder.factory.AdCardFactory
import pl.velvolin.config.AppConfig
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.getFormattedPrice
import pl.velvolin.extensions.getFormattedSalary
import pl.velvolin.extensions.isBusinessAdPage
import pl.velvolin.extensions.isJobAd
import pl.velvolin.extensions.isTopAd
import pl.velvolin.extensions.putText
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.DateUtils

class SuggestedAdMediator(
    private val context: Context,
    items: List<AdListItem>?,
    private val listener: AdActionListener?
) : MultiTypeAdapter<AdListItem>(items), KoinComponent {

    private val helper: AppSettings by inject()
    private val config: AppConfig by inject()

    init {
        // adapter is a getter with no backing field, so each read builds a fresh binder; this is
        // its only read, so exactly one binder is registered.
        registerType(Ad::class.java, adapter)
    }

    /**
     * Returns the first photo, cropped to fill, when the ad has any photos. Otherwise a business
     * page ad with a logo gets that logo fitted whole. Otherwise it returns null, which makes the
     * binder show a placeholder. A null logo URL from the sized call becomes an empty string.
     */
    private fun createPhotoPair(ad: Ad): Pair<String, ScaleType>? {
        return if (ad.photos != null && ad.photos!!.isNotEmpty()) {
            Pair(ad.photos!![0].getUrlFor(config.countryConfig.photoSizes.getPhotoSize(1)), ScaleType.CENTER_CROP)
        } else if (ad.isBusinessAdPage && ad.user.getLogo() != null) {
            Pair(ad.user.getLogo(config.countryConfig.photoSizes.getPhotoSize(1)).orEmpty(), ScaleType.FIT_CENTER)
        } else {
            null
        }
    }

    private val adapter: ViewBinder<AdItemViewHolder, Ad>
        get() = object : ViewBinder<AdItemViewHolder, Ad> {
            override fun createViewHolder(viewGroup: ViewGroup): AdItemViewHolder {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ad_suggested, viewGroup, false)
                return AdItemViewHolder(view)
            }

            override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
                viewHolder.itemView.setOnClickListener{listener?.onAdFavorite(item) }

                // load image
                val photoPair: Pair<String, ScaleType>? = createPhotoPair(item)
                if (photoPair != null) {
                    viewHolder.photo.scaleType = photoPair.second
                    PhotoLoader.instance()
                        .load(photoPair.first)
                        .apply { withTag(viewHolder.photo.context) }
                        .loadInto(viewHolder.photo)
                    // Clears the grey placeholder background that a recycled view may still carry.
                    viewHolder.photo.setBackgroundColor(
                        ContextCompat.getColor(context, android.R.color.transparent)
                    )
                } else {
                    // A new placeholder is drawn on every bind, so the same ad can show a
                    // different one after scrolling. The placeholder list must not be empty,
                    // because nextInt with equal bounds throws.
                    viewHolder.photo.scaleType = ScaleType.FIT_CENTER
                    // no photo and no logo: pick a random placeholder
                    viewHolder.photo.setImageResource(
                        AdCardFactory.getDefaultPlaceholders()[
                            Random.nextInt(0, AdCardFactory.getDefaultPlaceholders().size)
                        ]
                    )
                    viewHolder.photo.setBackgroundColor(
                        ContextCompat.getColor(
                            context, R.color.olx_grey2_opaque
                        )
                    )
                }

                // load price
                val priceView = viewHolder.price
                val priceString =
                    if (item.isJobAd) item.getFormattedSalary(priceView.context) else item.getFormattedPrice(
                        priceView.context
                    )
                // When priceString is null, a recycled view keeps its old text, which is then
                // hidden below. An empty string is set and also hidden. INVISIBLE keeps the
                // price's space in the layout.
                if (priceString != null) {
                    priceView.putText(HtmlCompat.fromHtml(priceString, HtmlCompat.FROM_HTML_MODE_LEGACY))
                }
                priceView.visibility =
                    if (priceString == null || priceString.isEmpty()) View.INVISIBLE else View.VISIBLE


                // load campaign source label
                if (!item.campaignSource.isNullOrEmpty() && helper.isHomescreenSources) {
                    // For a source of promo, the label reads [promo] followed by a space.
                    viewHolder.campaignSource.text = "[" + item.campaignSource + "] "
                    viewHolder.campaignSource.visibility = View.VISIBLE
                } else {
                    viewHolder.campaignSource.visibility = View.GONE
                }


                //init favorite button
                viewHolder.observeButton.setOnClickListener {
                    // The observed state is read after the listener has handled the click, so the
                    // icon follows whatever the listener changed.
                    listener?.onAdClick(item)
                    updateLikeState(
                        !(listener?.isAdObserved(item) ?: false),
                        viewHolder
                    )
                }

                //init top indicator
                if (item.isTopAd) {
                    viewHolder.topAd.visibility = View.VISIBLE
                } else {
                    viewHolder.topAd.visibility = View.GONE
                }

                //init location / time
                viewHolder.location?.text = item.location.displayName
                // location and time are nullable views, so the safe calls skip layouts that lack
                // them.
                viewHolder.time?.text =
                    DateUtils.formatShortDate(context, item.lastRefreshTime)

                // A recycled card gets the default colour back for an ad that is not new.
                viewHolder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isNewOnList) R.color.new_ad_background else R.color.cardview_light_background
                    )
                )

                //init text
                viewHolder.title.text = item.title
                // Resets the icon from the current observed state, so a recycled view does not
                // keep the previous ad's icon.
                updateLikeState(!(listener?.isAdObserved(item) ?: false), viewHolder)
            }
        }

    /**
     * isIdle true means the ad is not observed and shows the thick outline icon; false shows the
     * filled one.
     */
    private fun updateLikeState(isIdle: Boolean, aiViewHolder: AdItemViewHolder) {
        if (isIdle) {
            aiViewHolder.observeButton.setImageResource(R.drawable.olx_ic_like_thick)
        } else {
            aiViewHolder.observeButton.setImageResource(R.drawable.olx_ic_like_filled)
        }
    }
}
