package com.solrarel.plush.model.payload

import com.google.gson.annotations.SerializedName

/**
 * Represents the full or mini extra cell payload from the push
 */
data class PlushExtraCell(
        @SerializedName("title") val title: Title? = null,
        @SerializedName("button") val button: Button? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("action") val action: PlushAction? = null
) {

    /**
     * PlushExtraCell -> Title
     * @param text as String: the displayed text
     * @param color as String (hex): the color of the text
     * @param background as String (hex): the background color of the text
     */
    data class Title(
            @SerializedName("text") val text: String? = null,
            @SerializedName("color") val color: String? = null,
            @SerializedName("background") val background: String? = null
    )

    /**
     * PlushExtraCell -> Button
     * @param text as String: the displayed text
     * @param color as String (hex): the color of the text
     * @param background as String (hex): the background color of the text
     */
    data class Button(
            @SerializedName("text") val text: String? = null,
            @SerializedName("color") val color: String? = null,
            @SerializedName("background") val background: String? = null
    )
}
