/*
 * Converts a parsed user profile response into its parcelable model, keeping a missing profile as
 * null.
 */
@file:JvmName("SimpleUserProfileModelKt")

package pl.velvolin.data.net.responses.openapi

import pl.velvolin.data.openapi.mapToModel

fun SimpleUserProfileModelResponse.mapToModel() = pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel(
    data = data?.mapToModel()
)
