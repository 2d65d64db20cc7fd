/*
 * Converts the network SMS verification response to its parcelable model, keeping a missing
 * payload null.
 */
@file:JvmName("SmsVerificationModelKt")

package pl.velvolin.data.net.responses.openapi

import pl.velvolin.data.openapi.mapToModel

fun SmsVerificationModelResponse.mapToModel(): SmsVerificationModel =
    SmsVerificationModel(data?.mapToModel())
