package com.solrarel.advertising.baxterandroid.data.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

/**
 * The ad configuration the CDN serves for a site. The feature nodes (enabledIn, assignment,
 * prefetchEnabled, intervals and the slot settings) are keyed by page and then by slot, with
 * "default" as the fallback at both levels. [containers] holds, per page and container, each
 * slot's rule over the client parameters.
 */
@Serializable
data class AdvertisingConfig(
    val enabled: Boolean? = null,
    val enabledIn: JsonObject? = null,
    val prefetchEnabled: JsonObject? = null,
    val assignment: JsonObject? = null,
    val containers: JsonObject? = null,
    val intervals: JsonObject? = null,
    val slots: Slots? = null,
    val providers: Providers? = null,
    val buckets: JsonObject? = null,
    val bucketOffset: BucketOffset? = null
) {
    /** Caches kept beside the config while the app runs; never sent or read from JSON. */
    @Transient
    val extras: MutableMap<String, Any> = HashMap()

    @Serializable
    data class Slots(
        val dfp: DfpSlot? = null,
        val baxterNativeTemplate: BaxterNativeTemplate? = null
    )

    @Serializable
    data class DfpSlot(
        val path: JsonObject? = null,
        val size: JsonObject? = null,
        val targeting: JsonObject? = null
    )

    @Serializable
    data class Providers(
        val dfp: DfpProvider? = null
    )

    @Serializable
    data class DfpProvider(
        val pathPrefix: List<List<String>>? = null,
        val templates: List<CustomTemplateConfiguration>? = null
    )
}
