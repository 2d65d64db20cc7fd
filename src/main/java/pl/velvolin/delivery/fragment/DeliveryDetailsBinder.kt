/*
 * Fills a delivery detail layout from a Delivery. The constructor looks up all thirteen labeled
 * containers once from the given root, so the root must contain every one of those ids.
 * bindDelivery then copies each Delivery property into its container and can be called again to
 * show a different delivery. The shipment type is the only value that gets translated: a known
 * package type key becomes its string resource, and any other key is shown unchanged.
 */
package pl.velvolin.delivery.fragment

import android.content.Context
import android.view.View
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.delivery.Delivery
import pl.velvolin.widgets.LabeledValueContainer

class DeliveryDetailsBinder(root: View) {
    private val codView: LabeledValueContainer = root.findViewById(R.id.labeled_shipment_cash_on_delivery)
    private val descriptionView: LabeledValueContainer = root.findViewById(R.id.labeled_description)
    private val piecesView: LabeledValueContainer = root.findViewById(R.id.labeled_shipment_pieces)
    private val recipientAddressView: LabeledValueContainer = root.findViewById(R.id.labeled_recipient_address)
    private val recipientCityView: LabeledValueContainer = root.findViewById(R.id.labeled_recipient_city)
    private val recipientNameView: LabeledValueContainer = root.findViewById(R.id.labeled_recipient_name)
    private val recipientPhoneView: LabeledValueContainer = root.findViewById(R.id.labeled_recipient_phone)
    private val senderAddressView: LabeledValueContainer = root.findViewById(R.id.labeled_sender_address)
    private val senderCityView: LabeledValueContainer = root.findViewById(R.id.labeled_sender_city)
    private val senderNameView: LabeledValueContainer = root.findViewById(R.id.labeled_sender_name)
    private val shipmentTypeView: LabeledValueContainer = root.findViewById(R.id.labeled_shipment_type)
    private val valueView: LabeledValueContainer = root.findViewById(R.id.labeled_shipment_value)
    private val weightView: LabeledValueContainer = root.findViewById(R.id.labeled_shipment_weight)
    /**
     * Looks the raw type up in SHIPMENT_TYPE_LABELS. For example,
     * "OLX_Delivery.shipping.package.cargo" becomes the text of delivery_shipment_type_cargo,
     * while an unlisted type such as "pallet" is returned as is.
     */
    private fun localizeShipmentType(context: Context, packageType: String): String? {
        val num: Int? = SHIPMENT_TYPE_LABELS.get(packageType)
        return if (num != null) {
            context.getString(num) ?: packageType
        } else packageType
    }

    fun bindDelivery(delivery: Delivery) {
        descriptionView.setValueText(delivery.description)
        senderNameView.setValueText(delivery.senderName)
        senderCityView.setValueText(delivery.senderAddress.city)
        senderAddressView.setValueText(delivery.senderAddress.address)
        recipientNameView.setValueText(delivery.receiverName)
        recipientCityView.setValueText(delivery.receiverAddress.city)
        recipientAddressView.setValueText(delivery.receiverAddress.address)
        recipientPhoneView.setValueText(delivery.receiverPhoneNumber)
        // Uses the view's own context to resolve resources, so the binder needs no Context of its
        // own.
        shipmentTypeView.setValueText(localizeShipmentType(shipmentTypeView.context, delivery.packageType))
        piecesView.setValueText(delivery.packCount)
        weightView.setValueText(delivery.weight)
        valueView.setValueText(delivery.price)
        codView.setValueText(delivery.codAmount)
    }

    companion object {
        /**
         * Keys are compared with Delivery.packageType exactly as stored. Adding a pair here is
         * enough to localize another package type.
         */
        private val SHIPMENT_TYPE_LABELS: Map<String?, Int> = mapOf(
            Pair(
                "OLX_Delivery.shipping.package.courier",
                Integer.valueOf(R.string.delivery_shipment_type_courier)
            ),
            Pair(
                "OLX_Delivery.shipping.package.cargo",
                Integer.valueOf(R.string.delivery_shipment_type_cargo)
            ),
            Pair(
                "OLX_Delivery.shipping.package.post_parcel",
                Integer.valueOf(R.string.delivery_shipment_type_post_parcel)
            )
        )
    }
}
