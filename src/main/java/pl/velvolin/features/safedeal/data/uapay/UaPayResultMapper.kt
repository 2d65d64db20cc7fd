/*
 * Wraps the status and data in UaPayResult and converts any error to UaPayError.
 */
package pl.velvolin.features.safedeal.data.uapay

fun UaPayEmptyResponse.mapToModel() = UaPayResult(
    status = status,
    value = data,
    error = error?.mapToModel()
)
