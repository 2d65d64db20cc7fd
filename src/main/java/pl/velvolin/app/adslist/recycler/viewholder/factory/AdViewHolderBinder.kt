/*
 * Fills an AdItemViewHolder from an Ad. bindViewHolder wires the card and like-button clicks to
 * adInterface and writes location, date, top-ad and delivery markers, like icon, title and price
 * text. It then calls bindPrice to pick the price color and show or hide the struck-through
 * previous price, and applyCardPadding to pad the card and toggle the new-ad tag. The class is
 * abstract and does not implement createViewHolder, unlike the other binders. One lastClickTime is
 * shared by every item this instance binds, so the click throttle applies across the whole list.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.content.Context
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.startup.prefs.AppPreferences
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils2
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.gone
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.getFormattedListingPrice
import pl.velvolin.extensions.getFormattedSalary
import pl.velvolin.extensions.previousPrice
import pl.velvolin.extensions.isJobAd
import pl.velvolin.extensions.isTopAd
import pl.velvolin.extensions.isWithDelivery
import pl.velvolin.extensions.putText
import pl.velvolin.extensions.putText
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.helpers.DateUtils

abstract class AdViewHolderBinder(
    protected val context: Context,
    protected var adInterface: AdActionListener,
    protected val configurationPreference: AppPreferences
) : ViewBinder<AdItemViewHolder, Ad> {

    /**
     * Time of the last accepted card click, in SystemClock.elapsedRealtime milliseconds. Starting
     * at 0 lets the first click pass once uptime is at least 1000 ms.
     */
    private var lastClickTime: Long = 0

    private fun isPromoted(item: Ad): Boolean =
        configurationPreference.isPolishVersion() && item.isWithDelivery

    private fun isCourierSafeDeal(item: Ad): Boolean =
        SafeDealHelper.isDeliveryEnabled() && item.contact.isCourier

    private fun isCourierNotSafeDeal(item: Ad): Boolean =
        !SafeDealHelper.isDeliveryEnabled() && item.contact.isCourier

    /**
     * Works on the views the price block in bindViewHolder has already filled. Both branches set
     * the color and the previous-price visibility, so nothing from an earlier bind of this holder
     * remains.
     */
    private fun bindPrice(viewHolder: AdItemViewHolder, item: Ad) {
        // Job ads never show a previous price, even when one is present.
        val showDiscount = !item.previousPrice.isNullOrEmpty() && !item.isJobAd

        if (showDiscount) {
            viewHolder.price?.setTextColor(ContextCompat.getColor(context, R.color.olx_red_primary))
            viewHolder.previousPrice?.let { previousPrice ->
                val priceStr = SpannableStringBuilder().apply {
                    val span = StrikethroughSpan()
                    // On a fresh builder start is 0, so the strikethrough spans the whole appended
                    // previous price.
                    val start = length
                    append(item.previousPrice)
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // Copies the builder into an immutable spanned text before it is handed to the
                // view.
                previousPrice.text = SpannedString(priceStr)
                previousPrice.visibility = View.VISIBLE
            }
        } else {
            viewHolder.price?.setTextColor(ContextCompat.getColor(context, R.color.olx_charcoal))
            viewHolder.previousPrice?.isVisible = false
        }
    }

    /**
     * Only swaps the drawable. Callers pass the observed state read from adInterface.
     */
    private fun setLikeIcon(isObserved: Boolean, viewHolder: AdItemViewHolder) {
        if (isObserved) {
            viewHolder.observeButton.setImageResource(R.drawable.olx_ic_like_filled)
        } else {
            viewHolder.observeButton.setImageResource(R.drawable.olx_ic_like_thick)
        }
    }

    /**
     * Casts itemView to CardView, so the item layout must have a CardView root or binding throws
     * ClassCastException.
     */
    private fun applyCardPadding(viewHolder: AdItemViewHolder, item: Ad) {
        val cardView = viewHolder.itemView as CardView
        if (item.isNewOnList) {
            // Converts 2 dp to whole pixels. At a density of 3, for example, this gives 6 px on
            // each side.
            val paddingDimension =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                    context.resources.displayMetrics).toInt()
            cardView.setContentPadding(
                paddingDimension, paddingDimension, paddingDimension, paddingDimension)
            ViewUtils2.showView(viewHolder.newAdTag)
        } else {
            cardView.setContentPadding(0, 0, 0, 0)
            ViewUtils2.hideView(viewHolder.newAdTag)
        }
    }

    /**
     * Lets at most one click through per 1000 ms. Example: a click at 5000 ms passes and is
     * stored, one at 5600 ms is dropped, and one at 6100 ms passes again.
     */
    protected fun throttleClick(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
        // The card click is throttled and forwards the item to onAdFavorite.
        viewHolder.itemView.setOnClickListener {
            if (throttleClick()) {
                adInterface.onAdFavorite(item)
            }
        }
        // The like button is not throttled. The icon is re-read after onAdClick, so it shows
        // whatever observed state the listener leaves behind.
        viewHolder.observeButton.setOnClickListener {
            adInterface.onAdClick(item)
            setLikeIcon(adInterface.isAdObserved(item), viewHolder)
        }
        viewHolder.location?.putText(item.location.displayName)

        viewHolder.time?.putText(DateUtils.formatShortDate(context, item.lastRefreshTime))

        viewHolder.topAd.applyVisibility(item.isTopAd)

        // The two courier checks cover both values of SafeDealHelper.isDeliveryEnabled(), so a
        // courier contact shows the icon either way, as does a promoted ad.
        ViewUtils2.setVisible(viewHolder.deliveryIcon,
            isCourierSafeDeal(item) || isPromoted(item) || isCourierNotSafeDeal(item))
        setLikeIcon(adInterface.isAdObserved(item), viewHolder)
        viewHolder.title.putText(item.title)
        viewHolder.price?.let { price ->
            if (item.isJobAd) {
                // A salary arrives as HTML and is parsed in legacy mode. A null salary hides the
                // price view.
                val itemPrice = item.getFormattedSalary(context)
                if (itemPrice != null) {
                    price.putText(
                        HtmlCompat.fromHtml(
                            itemPrice,
                            HtmlCompat.FROM_HTML_MODE_LEGACY))
                    price.applyVisibility()
                } else {
                    price.gone()
                }
            } else {
                val itemPrice = item.getFormattedListingPrice(context)
                // A null or empty listing price hides the price view instead of showing blank
                // text.
                if (itemPrice.isNullOrEmpty()) {
                    price.gone()
                } else {
                    price.applyVisibility()
                    price.putText(itemPrice)
                }
            }
        }

        // Runs after the price text is set, then adjusts its color and the previous-price view.
        bindPrice(viewHolder, item)
        applyCardPadding(viewHolder, item)
    }

    companion object
}
