/*
 * Maps a response to DeepLinkingUrl, turning a null url into an empty string.
 */
@file:JvmName("DeepLinkingUrlKt")

package pl.velvolin.data.deeplinking.data

fun DeepLinkingUrlResponse.mapToDomain(): DeepLinkingUrl {
    return DeepLinkingUrl(url ?: "", loggedUserId, userEmail)
}
