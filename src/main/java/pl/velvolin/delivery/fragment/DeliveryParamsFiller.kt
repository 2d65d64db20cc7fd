/*
 * Copies sender, receiver and payment choices from the wizard controllers into a request parameter
 * map. Party fields use buildKey with a side index, while payment fields and the description use
 * wrapParamName. The price entries written depend on the payment split string, and the cash on
 * delivery amount is added only when that option is on. Values already in the map under the same
 * keys are overwritten.
 */
package pl.velvolin.delivery.fragment

import pl.velvolin.delivery.settings.AddressDataController
import pl.velvolin.delivery.settings.DeliveryBundle
import pl.velvolin.delivery.settings.DeliveryOptions

fun fillParams(
    params: MutableMap<String, String?>,
    shippingDataController: DeliveryBundle,
    senderAddressController: AddressDataController,
    receiverAddressController: AddressDataController,
    paymentDataController: DeliveryOptions
) {
    val formatter = DeliveryRequestParams.ParamKeyFormatter
    // side 1 is the sender, side 0 the receiver
    params[formatter.buildKey(1, "name")] = senderAddressController.name
    params[formatter.buildKey(1, "phone_num")] = senderAddressController.phone
    params[formatter.buildKey(0, "name")] = receiverAddressController.name
    params[formatter.buildKey(0, "phone_num")] = receiverAddressController.phone
    val priceDivision: PriceDivision = paymentDataController.priceDivision
    val paymentDistribution = paymentDataController.paymentSize
    // "sender" writes only the sender share, "receiver" only the receiver share and "split" both;
    // any other value writes no pay-side entry. Prices are formatted with formatWithComma, so 12.5
    // becomes "12.50".
    if ("sender" == paymentDistribution) {
        params[formatter.wrapParamName("pay_side_sender_value")] =
            priceDivision.formatWithComma(priceDivision.senderPrice)
    } else if ("receiver" == paymentDistribution) {
        params[formatter.wrapParamName("pay_side_receiver_value")] =
            priceDivision.formatWithComma(priceDivision.receiverPrice)
    } else if ("split" == paymentDistribution) {
        params[formatter.wrapParamName("pay_side_receiver_value")] =
            priceDivision.formatWithComma(priceDivision.receiverPrice)
        params[formatter.wrapParamName("pay_side_sender_value")] =
            priceDivision.formatWithComma(priceDivision.senderPrice)
    }
    if (paymentDataController.isCashOnDelivery) {
        params[formatter.wrapParamName("cd_value")] = paymentDataController.cashOnDeliveryValue
    }
    // oc_value and description are always written, even when null, because the map accepts null
    // values.
    params[formatter.wrapParamName("oc_value")] = paymentDataController.ocDeliveryValue
    params[formatter.wrapParamName("description")] = shippingDataController.description
}
