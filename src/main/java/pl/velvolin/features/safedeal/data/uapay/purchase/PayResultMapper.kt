package pl.velvolin.features.safedeal.data.uapay.purchase

import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.toUaPayError

/**
 * Status and data pass through unchanged; error is converted only when present, otherwise stays
 * null.
 */
fun PayResponse.mapToModel(): UaPayResult<PayResult> {
    return UaPayResult(
        status = status,
        data = data,
        error = error?.toUaPayError()
    )
}
