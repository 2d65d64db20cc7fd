package pl.velvolin.features.safedeal.data.uapay.session

import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.toUaPayError

/**
 * Status and data pass through as-is; error is converted only when present.
 */
fun SessionCreateResponse.mapToModel(): UaPayResult<SessionResult> {
    return UaPayResult(
        status = status,
        data = data,
        error = error?.toUaPayError()
    )
}
