/*
 * Turns a parsed safe-deal status response into its parcelable model, building a BaseError from
 * the error string when one is present.
 */
@file:JvmName("SafeDealStatusModelKt")

package pl.velvolin.data.net.responses.openapi

import pl.norravia.base.data.BaseError
import pl.velvolin.data.openapi.safedeal.mapToModel

fun SafeDealStatusResponse.mapToModel() = SafeDealStatusModel(
    data = data?.mapToModel(),
    error = error?.let { status ->
        BaseError(1, status, errorDescription ?: "")
    }
)
