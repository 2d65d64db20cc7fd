/*
 * Maps DeepLinkResponse to DeepLinkingResponse, turning JSON data into text and a missing
 * needLogin into false.
 */
@file:JvmName("DeepLinkingResponseKt")

package pl.velvolin.data.net.responses

fun DeepLinkResponse.mapToDomain(): DeepLinkingResponse  {
    // A null data becomes the text "null" through Kotlin's nullable toString.
    return DeepLinkingResponse(type, this.data.toString(), needLogin ?: false)
}
