/*
 * A buyer-facing delivery entry for an ad: bind stores the ad, its safe-deal status and the user
 * id, then fills a container with either a reserved notice or a proceed button. A click on that
 * button either shows a toast for the user's own ad or a blocked user, or starts the purchase
 * flow. The click is tracked in every case, with a status code and the title read from XML.
 * setEstimatedDeliveryCost fills the shipping text and stores the cheapest cost, which the
 * purchase flow then passes on, so it should be called before a purchase starts.
 */
package pl.velvolin.features.safedeal.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.setVisibleOrGone
import pl.norravia.resources.StyleableAttrs
import pl.norravia.resources.ViewIds
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus
import pl.velvolin.extensions.formatPrice
import pl.velvolin.features.safedeal.analytics.deliveryclick.DeliveryClickEvent
import pl.velvolin.features.safedeal.data.TransactionInProgress
import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryProviderActivity
import pl.velvolin.features.safedeal.ui.deliveryintro.DeliveryIntroForBuyerActivity
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.PreferencesProvider

class DeliveryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by bind; the click handler that reads them exists only after bind has assigned
     * them.
     */
    private lateinit var adStatus: SafeDealAdStatus
    private lateinit var ad: Ad
    private lateinit var userId: String

    init {
        inflate(context, R.layout.delivery_button, this)
    }

    /**
     * Read from the first attribute of the DeliveryButton styleable, falling back to an empty
     * string, and sent with each click event.
     */
    private val title: String

    init {
        val typedArr = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.DeliveryButton, 0, 0)
        try {
            title = typedArr.getString(0) ?: ""
        } finally {
            typedArr.recycle()
        }
    }

    /**
     * Checks run in order, so an available ad reports "visible" even if it is also flagged
     * blocked.
     */
    private fun getStatusCode() = when {
        adStatus.isAvailable() -> "visible"
        adStatus.isAdBlocked -> "not_visible"
        else -> "no_delivery"
    }

    private fun createActionView(): View {
        // The reserved layout gets no click handler, so no purchase or click tracking is possible
        // from it.
        return if (adStatus.isReserved()) {
            inflateLayout(R.layout.partial_ad_item_reserved)
        } else {
            inflateLayout(R.layout.partial_ad_olx_delivery_btn).apply {
                findViewById<MaterialButton>(ViewIds.proceedWithDelivery)?.setOnClickListener {
                    when {
                        // The own-ad check runs before the blocked-user check, so a blocked user
                        // viewing their own ad sees the own-ad toast.
                        userId == UserNameManager.getNumericUserId() ->
                            ToastUtils.makeToastFromRes(context, R.string.safedeal_own_ad_cannot_buy, true)

                        adStatus.isUserBlocked ->
                            ToastUtils.makeToastFromRes(context, R.string.safedeal_user_blocked, true)

                        else -> proceedWithPurchase()
                    }

                    // Runs after every branch, including the two toasts.
                    DeliveryClickEvent(ad, getStatusCode(), title).track(context)
                }
            }
        }
    }

    /**
     * Not attached here; bind adds the view to the action container itself.
     */
    private fun inflateLayout(res: Int) =
        LayoutInflater.from(context).inflate(res, this, false)

    private fun proceedWithPurchase() {
        // Cost is 0 if setEstimatedDeliveryCost was never called.
        TransactionInProgress(ad, adStatus, estimatedDeliveryCost = estimatedDeliveryCost).also {
            pl.velvolin.features.safedeal.analytics.DeliveryFormEvent(it).track(context)
        }
        // When the stored value is 0, the buyer intro opens and the flag is set to 1, so later
        // purchases go straight to provider selection.
        PreferencesProvider.getInt(context, "introDisplayed").let { displayed ->
            if (displayed == 0) {
                // toInt truncates, e.g. 12.99 becomes 12.
                DeliveryIntroForBuyerActivity.start(context, ad, estimatedDeliveryCost.toInt())
                PreferencesProvider.putInt(context, "introDisplayed", 1)

            } else {
                DeliveryProviderActivity.start(context, ad)
            }
        }
    }

    fun bind(ad: Ad, adStatus: SafeDealAdStatus, userId: String) {
        // Assigned before createActionView, which reads adStatus and captures these for the click
        // handler.
        this.adStatus = adStatus
        this.ad = ad
        this.userId = userId
        findViewById<FrameLayout>(ViewIds.generalActionViewContainer)?.apply {
            // Clearing first makes a rebind replace the old action view instead of stacking
            // another.
            removeAllViews()
            addView(createActionView())
        }
    }

    private var estimatedDeliveryCost: Float = 0f

    fun setEstimatedDeliveryCost(shippingMethods: List<ShippingMethods.ShippingMethod>) {
        // Example: methods costing 9 and 6 give 6.0; an empty list gives null, stored as 0f.
        val minCost = shippingMethods.minOfOrNull { it.minDeliveryCost }
        estimatedDeliveryCost = minCost?.toFloat() ?: 0f

        // The cost line is hidden with no methods, but the "delivery with" text is still set with
        // an empty name list.
        findViewById<TextView>(ViewIds.deliveryCostValue).setVisibleOrGone(shippingMethods.isNotEmpty())

        // Uses the default ", " separator, e.g. "A, B".
        val deliveryMethodsString = shippingMethods.joinToString { it.name }
        findViewById<TextView>(ViewIds.info_easy_delivery).setText(
            context.getString(
                R.string.delivery_button_delivery_with,
                deliveryMethodsString
            )
        )
        findViewById<TextView>(ViewIds.deliveryCostValue).setText(
            context.getString(
                R.string.delivery_button_delivery_with_from,
                deliveryMethodsString,
                estimatedDeliveryCost.formatPrice()
            )
        )
    }
}
