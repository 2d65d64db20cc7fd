package com.solrarel.advertising.baxterandroid.data.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Settings of the native template slot, each a feature node keyed by page and slot.
 */
@Serializable
data class BaxterNativeTemplate(
    val type: JsonObject? = null,
    val img: JsonObject? = null,
    val label: JsonObject? = null,
    val backgroundColor: JsonObject? = null,
    val color: JsonObject? = null,
    val gravity: JsonObject? = null,
    val tracker: JsonObject? = null,
    val link: JsonObject? = null
)
