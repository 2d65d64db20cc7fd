/*
 * Repackages a PaymentStatusResponse as a UaPayResult of its status and data, plus its error,
 * which is mapped only when present and otherwise stays null.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.mapToModel

fun PaymentStatusResponse.mapToModel(): UaPayResult<StatusResponse> {
    return UaPayResult(status,
        data,
        error?.mapToModel())
}
