package pl.norravia.data.ads.mappers

import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.responses.fields.AdErrorResponse
import pl.velvolin.data.net.responses.ValidationError

/**
 * A null validation list maps to null, not an empty list.
 */
fun toBaseError(mapToModel: AdErrorResponse) = BaseError(
    status = mapToModel.c(),
    title = mapToModel.a(),
    detail = mapToModel.d(),
    traceId = mapToModel.b(),
    error = mapToModel.e()?.map(::toValidationError)
)

fun toValidationError(mapToModel: AdErrorResponse.ValidationError) = ValidationError(
    field = mapToModel.b(),
    message = mapToModel.c(),
    rule = mapToModel.a()
)
