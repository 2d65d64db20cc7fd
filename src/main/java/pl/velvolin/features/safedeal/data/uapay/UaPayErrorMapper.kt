/*
 * Converts a decoded UaPay error body into the UaPayError model, then reduces that model to a
 * DeliveryApiError that keeps only the code and a single map of details.
 */
package pl.velvolin.features.safedeal.data.uapay

import pl.velvolin.data.net.responses.ValidationError
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError

/**
 * Null fields or validation stay null, and a present validation list is copied into a new mutable
 * list.
 */
fun UaPayErrorResponse.mapToModel(): UaPayError {
    return UaPayError(
        code = this.code,
        fields = fields?.let {
            UaPayErrorFields(
                params = it.params,
                data = it.data
            )
        },
        validation = this.validation?.map {
            ValidationError(
                field = it.field,
                title = it.title,
                detail = it.detail
            )
        }?.toMutableList()
    )
}

/**
 * Details come from getData() and fall back to getParams() when that is null; null fields give
 * null details.
 */
fun UaPayError.mapToModel(): DeliveryApiError {
    return DeliveryApiError(
        code = this.code,
        details = this.fields?.getData() ?: this.fields?.getParams()
    )
}
