/*
 * Converts the response to DeepLinkingDataAdId; a null adId becomes an empty string, and the other
 * fields are copied unchanged.
 */
@file:JvmName("DeepLinkingDataAdIdKt")

package pl.velvolin.data.deeplinking.data

fun DeepLinkingDataAdIdResponse.mapToDomain(): DeepLinkingDataAdId {
    return DeepLinkingDataAdId(
        adId = adId.orEmpty(),
        loggedUserId = loggedUserId,
        userEmail = userEmail
    )
}
