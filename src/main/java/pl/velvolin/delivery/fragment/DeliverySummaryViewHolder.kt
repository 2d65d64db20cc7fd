/*
 * Fills a delivery summary screen from a DeliverySummaryModel. The constructor looks up the eight
 * target views once from root, and bind copies each model field into its view. Labeled fields get
 * plain text. The total price first goes through the companion SummaryFormatter, which appends the
 * default currency symbol taken from a ParametersController resolved lazily through Koin. Each
 * bind call overwrites all eight views.
 */
package pl.velvolin.delivery.fragment

import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.ParametersController
import pl.velvolin.delivery.model.DeliverySummaryModel
import pl.velvolin.widgets.LabeledValueContainer

internal class DeliverySummaryViewHolder(root: View) : KoinComponent {

    private val serviceValue: LabeledValueContainer
    private val sellerAddressValue: LabeledValueContainer
    private val receiverAddressValue: LabeledValueContainer
    private val noOfPackValue: LabeledValueContainer
    private val weightValue: LabeledValueContainer
    private val senderPriceValue: LabeledValueContainer
    private val receiverPriceValue: LabeledValueContainer
    private val totalPriceView: TextView

    /**
     * Each cast throws if root lacks the id or holds a view of another type, so the layout must
     * contain all eight.
     */
    init {
        serviceValue = root.findViewById<View>(R.id.service_value) as LabeledValueContainer
        sellerAddressValue = root.findViewById<View>(R.id.seller_address_value) as LabeledValueContainer
        receiverAddressValue = root.findViewById<View>(R.id.receiver_address_value) as LabeledValueContainer
        noOfPackValue = root.findViewById<View>(R.id.no_of_pack_value) as LabeledValueContainer
        weightValue = root.findViewById<View>(R.id.weight_value) as LabeledValueContainer
        senderPriceValue = root.findViewById<View>(R.id.sender_price_value) as LabeledValueContainer
        receiverPriceValue = root.findViewById<View>(R.id.receiver_price_value) as LabeledValueContainer
        totalPriceView = root.findViewById<View>(R.id.text_total_price) as TextView
    }

    fun bind(model: DeliverySummaryModel) {
        setServiceText(model.originLabel)
        setSellerAddressText(model.pickupAddress)
        setReceiverAddressText(model.deliveryAddress)
        setNoOfPacksText(model.noOfPacks)
        setWeightText(model.weight)
        setSenderPriceText(model.firstPrice)
        setReceiverPriceText(model.secondPrice)
        // The total is the only value formatted with a currency symbol.
        setTotalPriceText(model.getThirdPrice())
    }

    private fun setServiceText(text: String) {
        serviceValue.setValueText(text)
    }

    private fun setSellerAddressText(text: String) {
        sellerAddressValue.setValueText(text)
    }

    private fun setReceiverAddressText(text: String) {
        receiverAddressValue.setValueText(text)
    }

    private fun setNoOfPacksText(text: String) {
        noOfPackValue.setValueText(text)
    }

    /**
     * Unlike the other setters this is public, so the weight can be updated alone after bind.
     */
    fun setWeightText(value: String) {
        weightValue.setValueText(value)
    }

    private fun setSenderPriceText(text: String) {
        senderPriceValue.setValueText(text)
    }

    private fun setReceiverPriceText(text: String) {
        receiverPriceValue.setValueText(text)
    }

    private fun setTotalPriceText(text: String?) {
        totalPriceView.text = SummaryFormatter.appendCurrencySymbol(text)
    }

    companion object SummaryFormatter {

        /**
         * Held in the companion, so all holders share one ParametersController, resolved on the
         * first appendCurrencySymbol call.
         */
        private val parametersLazy: Lazy<ParametersController> = KoinJavaComponent.inject(ParametersController::class.java)

        /**
         * Appends the symbol with no separator, so "10.00" with symbol "€" gives "10.00€". A null
         * price stays null, and a missing default currency leaves the text unchanged.
         */
        fun appendCurrencySymbol(priceText: String?): String? {
            val controller = resolveParametersController()
            val currency = controller.defaultCurrency
            if (currency != null && priceText != null) {
                return priceText + currency.symbol
            }
            return priceText
        }

        private fun resolveParametersController(): ParametersController {
            return parametersLazy.value
        }
    }
}
