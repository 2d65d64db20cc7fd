/*
 * Converts the network response into UAPayUserModel; a non-null error string becomes a BaseError,
 * and a missing description is replaced by an empty string.
 */
@file:JvmName("UAPayUserModelKt")

package pl.velvolin.data.net.responses.openapi

import pl.norravia.base.data.BaseError
import pl.velvolin.data.openapi.safedeal.uapay.mapToModel

fun UAPayUserModelResponse.mapToModel(): UAPayUserModel = UAPayUserModel(
    data = data?.mapToModel(),
    error = error?.let {
        BaseError(
            1,
            it,
            errorDescription.orEmpty()
        )
    }
)
