/*
 * Converts the response to DeepLinkingAdIdTitle, turning a null adId into an empty string and
 * copying the other fields.
 */
@file:JvmName("DeepLinkingAdIdTitleKt")

package pl.velvolin.data.deeplinking.data

fun DeepLinkAdIdTitleResponse.mapToDomain(): DeepLinkingAdIdTitle {
    return DeepLinkingAdIdTitle(
        title = title,
        adId = adId.orEmpty(),
        loggedUserId = loggedUserId,
        userEmail = userEmail
    )
}
