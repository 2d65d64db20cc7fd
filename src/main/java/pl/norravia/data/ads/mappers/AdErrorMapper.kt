/*
 * Converts an ad API error response into the shared BaseError model, mapping each nested
 * validation entry through toValidationError.
 */
package pl.norravia.data.ads.mappers

import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.responses.fields.AdErrorResponse
import pl.velvolin.data.net.responses.ValidationError

/**
 * A null validation list stays null rather than becoming empty.
 */
fun toBaseError(mapToModel: AdErrorResponse) = BaseError(
    status = mapToModel.status,
    code = mapToModel.status,
    title = mapToModel.title,
    detail = mapToModel.detail,
    validation = mapToModel.validation?.map(::toValidationError)
)

fun toValidationError(mapToModel: AdErrorResponse.ValidationError) = ValidationError(
    field = mapToModel.field,
    title = mapToModel.title,
    detail = mapToModel.detail
)
