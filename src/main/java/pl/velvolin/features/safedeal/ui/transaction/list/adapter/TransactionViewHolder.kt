/*
 * Renders one transaction row. The constructor inflates the data-bound layout once, and bind fills
 * it on every reuse. bind pushes the item into the binding, rewires every click to the listener
 * with the current item, then sets the status badge, delivery label, title, date, photo and price.
 * The delivery label starts hidden and is shown only for a known carrier: with the carrier name
 * while waiting, otherwise with a clickable, bold tracking number built by buildClickableText.
 * Views are looked up by id on each bind rather than cached.
 */
package pl.velvolin.features.safedeal.ui.transaction.list.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import java.time.OffsetDateTime
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ViewUtils2
import pl.norravia.resources.ViewIds
import pl.norravia.cee.databinding.ItemSafeDealBinding
import pl.velvolin.config.AppConfig
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.extensions.formatPriceInt
import pl.velvolin.extensions.setDrawableAtStart
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.ui.transaction.details.getFullStatusMessage
import pl.velvolin.features.safedeal.ui.view.getLogoIcon
import pl.velvolin.helpers.DateUtils

class TransactionViewHolder(
    parent: ViewGroup,
    private val isSeller: Boolean,
    private val callback: TransactionAdapter.TransactionActionListener,
) :
    RecyclerView.ViewHolder(
        ItemSafeDealBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .apply {
                /**
                 * The seller flag is fixed for the whole adapter, so it is set once per holder,
                 * and executing pending bindings applies it before the first layout.
                 */
                setSelected(isSeller)
                executePendingBindings()
            }.root
    ), KoinComponent {

    // Resolved lazily from Koin and read only when a photo URL is built.
    private val config: AppConfig by inject()

    fun bind(item: Transaction) {
        // This returns the binding attached at inflation. If it is null, the data-bound fields
        // keep whatever they showed before.
        val binding = DataBindingUtil.getBinding<ItemSafeDealBinding>(itemView)
        binding?.let {
            it.setTransaction(item)
            it.executePendingBindings()
        }

        // Listeners are replaced on every bind so they capture this item, otherwise a recycled row
        // would report its previous transaction.
        itemView.setOnClickListener { callback.onItemClick(item) }
        itemView.findViewById<Button>(ViewIds.action_button)?.setOnClickListener { callback.onActionClick(item) }
        itemView.findViewById<Button>(ViewIds.details_button)?.setOnClickListener { callback.onDetailsClick(item) }
        itemView.findViewById<Button>(ViewIds.show_details_button).setOnClickListener { callback.onDetailsClick(item) }

        // The text depends on whether the viewer is seller or buyer. A status without a colour
        // passes a null tint, which clears a tint left by an earlier item.
        itemView.findViewById<TextView>(ViewIds.status_label)?.let {
            val userType = if (isSeller) UserType.SELLER else UserType.BUYER
            it.text = item.getFullStatusMessage(it.context, userType)
            it.setBackgroundTintList(
                item.status.colorRes?.let { colorRes ->
                    ContextCompat.getColorStateList(it.context, colorRes)
                }
            )
        }

        // Hiding the label first resets a recycled row; the branches below reveal it only when a
        // label resource applies. The carrier icon is set whether or not the label ends up
        // visible.
        ViewUtils2.hideView(itemView.findViewById<TextView>(ViewIds.delivery_label))
        itemView.findViewById<TextView>(ViewIds.delivery_label)
            .setDrawableAtStart(item.delivery.shippingMethod.getLogoIcon())

        // While waiting, the label names the carrier, for example JUSTIN maps to
        // delivery_ua_justin. SAINT and UNKNOWN map to null and keep the label hidden.
        if (item.statusShort == Transaction.StatusShort.waiting) {
            @StringRes
            val waitingLabel: Int? = when (item.delivery.shippingMethod) {
                Transaction.ShippingMethod.NOVAPOSHTA -> R.string.delivery_ua_nova_poshta
                Transaction.ShippingMethod.UKRPOSHTA -> R.string.delivery_ua_ukr_poshta
                Transaction.ShippingMethod.JUSTIN -> R.string.delivery_ua_justin
                Transaction.ShippingMethod.SAINT, Transaction.ShippingMethod.UNKNOWN -> null
            }
            waitingLabel?.let {
                itemView.findViewById<TextView>(ViewIds.delivery_label).setText(it)
                ViewUtils2.setVisible(itemView.findViewById<TextView>(ViewIds.delivery_label), true)
            }
        } else {
            // The label appears only when a cheque exists, it has a number and the carrier is
            // known. If any of these is missing, the label stays hidden.
            item.shipment.cheque?.let {
                it.number?.let { trackingNumber ->
                    @StringRes
                    val trackingLabel: Int? = when (item.delivery.shippingMethod) {
                        Transaction.ShippingMethod.UKRPOSHTA -> R.string.delivery_details_tracking_label_with_value_ukr_poshta
                        Transaction.ShippingMethod.NOVAPOSHTA -> R.string.delivery_details_tracking_label_with_value_nova_poshta
                        Transaction.ShippingMethod.JUSTIN -> R.string.delivery_details_tracking_label_with_value_justin
                        Transaction.ShippingMethod.SAINT, Transaction.ShippingMethod.UNKNOWN -> null
                    }
                    trackingLabel?.let {
                        ViewUtils2.setVisible(itemView.findViewById<TextView>(ViewIds.delivery_label), true)
                        itemView.findViewById<TextView>(ViewIds.delivery_label).apply {
                            // Without a movement method, the ClickableSpan inside the text would
                            // not receive taps.
                            movementMethod = LinkMovementMethod()
                            text = buildClickableText(itemView.context, trackingNumber, trackingLabel) {
                                callback.onTrackClick(item)
                            }
                        }
                    }
                }
            }
        }

        itemView.findViewById<TextView>(ViewIds.title)?.text = item.ad.title
        // The date must parse as an ISO offset date-time. A null or unparseable date sets null
        // text, so the field shows empty.
        itemView.findViewById<TextView>(ViewIds.date)?.text =
            item.date?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }?.let { DateUtils.formatDateTime(it) }

        // Uses the photo size at index 1 of the country config, and tags the request with the
        // view's context. The scale type is set in both branches because a recycled view may hold
        // the other one.
        item.ad.photo?.let { photo ->
            val request = PhotoLoader.getInstance()
                .load(AdPhoto(photo).getUrlFor(config.countryConfig.photoSizes.getPhotoSize(1)))
            request.withTag(itemView.findViewById<ImageView>(ViewIds.photo).context)
            request.loadInto(itemView.findViewById<ImageView>(ViewIds.photo))
            itemView.findViewById<ImageView>(ViewIds.photo)
                .scaleType = ImageView.ScaleType.CENTER_CROP
        } ?: kotlin.run {
            itemView.findViewById<ImageView>(ViewIds.photo).setImageResource(R.drawable.no_photo)
            itemView.findViewById<ImageView>(ViewIds.photo).scaleType =
                ImageView.ScaleType.CENTER_INSIDE
        }

        // Sellers see sellerPrice and buyers see totalAmount, and a missing amount counts as 0.
        // toInt truncates, so 149.99 shows as 149.
        val price = if (isSeller) {
            (item.payment?.sellerPrice?.amount ?: 0.0).toInt().formatPriceInt()
        } else {
            (item.payment?.totalAmount?.amount ?: 0.0).toInt().formatPriceInt()
        }
        itemView.findViewById<TextView>(ViewIds.price)?.text = price
    }

    // Makes the tracking number inside the label bold and clickable.
    private fun buildClickableText(
        context: Context,
        trackingNumber: String,
        @StringRes trackingLabel: Int,
        onClicked: () -> Unit
    ): Spannable {
        val string = context.getString(trackingLabel, trackingNumber)
        val ssb = SpannableStringBuilder(string)
        val clickableSpan = ClickableCallbackSpan(
            onClicked,
            trackingNumber
        )
        // Spans cover the first occurrence of the number in the formatted text. For example,
        // "Tracking: 2045" with number "2045" gives start 10 and end 14.
        val trackingNumberStart = string.indexOf(trackingNumber)
        val trackingNumberEnd = trackingNumber.length + trackingNumberStart
        ssb.setSpan(
            clickableSpan,
            trackingNumberStart,
            trackingNumberEnd,
            0
        )
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            trackingNumberStart,
            trackingNumberEnd,
            0
        )

        return ssb
    }

    // Forwards a tap on the spanned range to the given lambda. updateDrawState is not overridden,
    // so ClickableSpan's default link colour and underline still apply.
    class ClickableCallbackSpan(
        private val onClicked: () -> Unit,
        text: String?
    ) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            onClicked()
        }
    }
}
