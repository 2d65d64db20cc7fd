package com.solrarel.plush.model.payload

import com.google.gson.annotations.SerializedName

/**
 * Represents the led settings of the push payload
 */
data class PlushLed(
        @SerializedName("on") val onMillis: Int = 0,
        @SerializedName("off") val offMillis: Int = 0,
        @SerializedName("color") val color: String? = null
)
