/*
 * Converts a PayResponse into a UaPayResult: status is copied, data becomes the value, and error
 * is mapped only when present.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.mapToModel

fun PayResponse.mapToModel(): UaPayResult<PayResult> {
    return UaPayResult(
        status = status,
        value = data,
        error = error?.mapToModel()
    )
}
