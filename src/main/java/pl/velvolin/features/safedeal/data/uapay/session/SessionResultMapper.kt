/*
 * Converts a session-creation response into the shared result type, passing data through and
 * mapping any error.
 */
package pl.velvolin.features.safedeal.data.uapay.session

import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.mapToModel

fun SessionCreateResponse.mapToModel(): UaPayResult<SessionResult> {
    return UaPayResult(
        status = status,
        value = data,
        error = error?.mapToModel()
    )
}
