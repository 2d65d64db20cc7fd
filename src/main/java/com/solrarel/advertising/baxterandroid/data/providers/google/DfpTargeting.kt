/*
 * Builds the inputs of a Google Ad Manager request from the advertising config and a map of client
 * parameters: the ad unit path, the ad sizes and the custom targeting. getFinalTargetMap reads
 * each targeting item and resolves it by its type into a single-value or a multi-value map. It
 * then removes blocked keys and logs the result. Last, it hands both maps to the two builder
 * extensions, which clean keys and values before calling addCustomTargeting. The DfpTargeting
 * object only forwards to these top-level functions.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.asNestedStringList
import com.solrarel.advertising.baxterandroid.common.asTargetingList
import com.solrarel.advertising.baxterandroid.common.expandRange
import com.solrarel.advertising.baxterandroid.common.getFeatureNodeValue
import com.solrarel.advertising.baxterandroid.common.getRangeBucketValues
import com.solrarel.advertising.baxterandroid.common.replaceTokens
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BucketOffset
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.net.URLEncoder

/**
 * Returns the same builder so calls can be chained, and adds one targeting entry per map key.
 */
internal fun PublisherAdRequest.Builder.addTargetingSingleValueMap(
    map: Map<String, String>
) = apply {
    for ((key, value) in map) {
        val tKey = key.sanitizeKey()
        val tValue = value.sanitizeValue()
        addCustomTargeting(tKey, tValue)
    }
}

internal fun PublisherAdRequest.Builder.addTargetingMultiValueLMap(
    map: Map<String, List<String>>
) = apply {
    for ((key, value) in map) {
        val tKey = key.sanitizeKey()
        // Duplicate values are sent only once
        val tValue = value.toSet().map { it.sanitizeValue() }
        addCustomTargeting(tKey, tValue)
    }
}

internal fun buildAdUnitPath(
    config: AdvertisingConfig, pageName: String, container: String, clientMap: Map<String, String>
) : String {

    val pathPrefix = config.providers?.dfp?.pathPrefix

    // Resolves the slot's path config against the page and container into a list of alternative
    // attribute sets, or null when any step along the chain is missing.
    val pathList: List<List<String>>? = config.slots?.dfp?.path?.getFeatureNodeValue(
        config,
        clientMap,
        pageName,
        container
    )?.asNestedStringList()

    // Prefix and listing are built the same way and joined, each part beginning with "/", or empty
    // when nothing resolved.
    return buildAdUnitPathForListing(pathPrefix, clientMap) + buildAdUnitPathForListing(pathList, clientMap)
}

private fun buildAdUnitPathForListing(
    pathList: List<List<String>>?,
    clientParams: Map<String, String>
): String {
    // i.e. /<pathPrefix>/<category>/<sub-category>/<location>
    val path = StringBuilder()
    // A null list yields an empty string.
    pathList?.let { pathParams ->
        // A sample of pathList = [["phone_cat","navi","location"],["phone_cat","location"]]
        outerLoop@ for (attribute in pathParams) {
            for (queryParam in attribute) {
                val param = queryParam.replaceTokens(clientParams)

                // Tokens that resolve to empty are skipped, so one missing parameter drops only
                // its own segment.
                if (param.isNotEmpty()) {
                    path.append("/$param")
                }
            }
            // Will append the pathListing using the first valid attribute set from the pathList
            if (path.isNotEmpty()) {
                break@outerLoop
            }
        }
    }
    return path.toString()
}


private fun String.sanitizeKey(): String {
    // Quotes, = ! + # * ~ ; ^ ( ) < > [ ] , & and whitespace each become "_", so "page type" turns
    // into "page_type".
    val regex = Regex("[\"'=!+#*~;^()<>\\[\\],&\\s]")
    return this.replace(regex, "_")
}

private fun String.sanitizeValue(): String {
    // The same characters as in keys, minus whitespace, are deleted rather than replaced, so "a=b
    // c" turns into "ab c".
    val regex = Regex("[\"'=!+#*~;^()<>\\[\\],&]")
    return this.replace(regex, "")
}

internal fun toAdSizes(stringAdSizes: List<String>) : Array<AdSize> {
    val sizes = ArrayList<AdSize>()
    for (size in stringAdSizes) {
        // Unknown names are ignored, so ["BANNER","foo"] gives [BANNER].
        when (size) {
            "BANNER" -> sizes.add(AdSize.BANNER)
            "LARGE_BANNER" -> sizes.add(AdSize.LARGE_BANNER)
            "FULL_BANNER" -> sizes.add(AdSize.FULL_BANNER)
            "SMART_BANNER" -> sizes.add(AdSize.SMART_BANNER)
            "MEDIUM_RECTANGLE" -> sizes.add(AdSize.MEDIUM_RECTANGLE)
            "FLUID" -> sizes.add(AdSize.FLUID)
        }
    }
    // When nothing matched, including for an empty list, all six supported sizes are returned in
    // this fixed order.
    return if(sizes.size > 0){
        sizes.toTypedArray()
    } else {
        sizes.addAll(
            listOf(
                AdSize.LARGE_BANNER, AdSize.SMART_BANNER,
                AdSize.FULL_BANNER, AdSize.MEDIUM_RECTANGLE,
                AdSize.BANNER, AdSize.FLUID
            )
        )
        sizes.toTypedArray()
    }
}

internal fun PublisherAdRequest.Builder.getFinalTargetMap(
    targetingValue: JsonElement?, clientMap: Map<String, String>,
    configData: JsonObject?, offsetValue: BucketOffset?
) {

    // Results are collected here and reach the builder only after every item is handled.
    val blockList = ArrayList<String>()
    val adRequestsStringMap = mutableMapOf<String, String>()
    val adRequestsArrayMap = mutableMapOf<String, List<String>>()

    targetingValue?.asTargetingList()?.forEach { item ->
        val key = item.key.trim()
        val value = item.value.trim()
        when {
            item.type.equals("bucket", ignoreCase = true) -> {
                // The value has the form "feature:clientKey". For "price:amount" that is feature
                // "price" and client key "amount". Without a colon, both parts equal the whole
                // value.
                val featureVal = value.substringBefore(":")
                val keyForBucket = value.substringAfter(":")
                val buckets = getRangeBucketValues(
                    featureVal, configData,
                    clientMap[keyForBucket], offsetValue
                )
                // A null result adds nothing, while a non-null one replaces an earlier entry for
                // the same key.
                buckets?.let {
                    adRequestsArrayMap[key] = it
                }
            }
            item.type.equals("range", ignoreCase = true) -> {
                // Here the value names the client parameter whose string is expanded into buckets.
                val range = clientMap[value]
                val buckets = expandRange(range)
                buckets?.let {
                    adRequestsArrayMap[key] = it
                }
            }
            item.type.equals("param", ignoreCase = true) -> {
                // The value names a client parameter, and the item is skipped when that parameter
                // is absent.
                clientMap[value]?.let {
                    addAttribute(key, it, adRequestsStringMap, adRequestsArrayMap)
                }
            }
            item.type.equals("param-keys", ignoreCase = true) -> {
                // Only the "*"/"*" form does anything: it copies every client parameter under its
                // own name.
                if (key == "*" && value == "*") {
                    for ((k, v) in clientMap) {
                        addAttribute(k, v, adRequestsStringMap, adRequestsArrayMap)
                    }
                }
            }
            item.type.equals("static", ignoreCase = true) -> {
                // The item's value is used literally, and is split into a list if it contains
                // commas.
                addAttribute(key, value, adRequestsStringMap, adRequestsArrayMap)
            }

            item.type.equals("encodeUri", ignoreCase = true) -> {
                // Unlike "param", this type looks up the client parameter by the item's key.
                val clientValue = clientMap[key]
                clientValue?.let {
                    // URLEncoder uses form encoding, where a space becomes "+". That is rewritten
                    // to "%20", so "new york" becomes "new%20york". A literal "+" is already "%2B"
                    // and is left alone.
                    val valueString = URLEncoder.encode(clientValue, "UTF-8").replace("+", "%20")
                    adRequestsStringMap[key] = valueString
                }
            }

            item.type.equals("base64AndEncode", ignoreCase = true) -> {
                val clientValue = clientMap[key]
                clientValue?.let {
                    val value = it.toByteArray().let {
                        // DEFAULT output can hold "+", "/", "=" and a line break. URL-encoding
                        // turns these into %-escapes, which sanitizeValue leaves in place.
                        android.util.Base64.encodeToString(it, android.util.Base64.DEFAULT)
                    }
                    val base64AndEncodeValue = URLEncoder.encode(value, "UTF-8")
                    adRequestsStringMap[key] = base64AndEncodeValue
                }
            }

            item.type.equals("base64", ignoreCase = true) -> {
                val clientValue = clientMap[key]
                clientValue?.let {
                    // The URL-safe alphabet, one line and no padding: sanitizeValue drops "+" and
                    // "=", and would otherwise corrupt the value.
                    val value = it.toByteArray().let {
                        android.util.Base64.encodeToString(
                            it,
                            android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
                        )
                    }
                    // Stored as-is: the "-" and "_" of the URL-safe alphabet pass sanitizeValue
                    // unchanged.
                    adRequestsStringMap[key] = value
                }
            }

            item.type.equals("block", ignoreCase = true) -> {
                // Blocked keys are collected and removed after the loop, so a block item takes
                // effect wherever it sits in the list.
                blockList.add(key)
            }
        }
    }
    // Removing through the key views deletes the entries from both maps.
    adRequestsStringMap.keys.removeAll(blockList)
    adRequestsArrayMap.keys.removeAll(blockList)

    // Logs the values before key and value cleaning, so they can differ from what is sent.
    if (BaxterLogger.isEnabled) {
        BaxterLogger.logMessage("============ keys sent to AdManager start=================")
        for ((key, value) in adRequestsStringMap) {
            BaxterLogger.logMessage("[${key} = ${value}]")
        }
        for ((key, value) in adRequestsArrayMap) {
            BaxterLogger.logMessage("[${key} = ${value}]")
        }
        BaxterLogger.logMessage("============ keys sent to AdManager end===================")
    }

    addTargetingSingleValueMap(adRequestsStringMap)
    addTargetingMultiValueLMap(adRequestsArrayMap)
}

// Comma-separated values go to the multi-value map, everything else to the single-value map
private fun addAttribute(
    key: String,
    value: String,
    adRequestsStringMap: MutableMap<String, String>,
    adRequestsArrayMap: MutableMap<String, List<String>>
) {
    if (value.contains(",")) {
        // Pieces are not trimmed and empty pieces are kept: "a, b,,c" gives ["a"," b","","c"].
        adRequestsArrayMap[key] = value.split(",")
    } else {
        adRequestsStringMap[key] = value
    }
}

/**
 * The targeting helpers above under one name, for callers that name them through it.
 */
internal object DfpTargeting {
    fun buildAdUnitPath(config: AdvertisingConfig, pageName: String, container: String, clientMap: Map<String, String>): String =
        com.solrarel.advertising.baxterandroid.data.providers.google.buildAdUnitPath(config, pageName, container, clientMap)

    fun toAdSizes(stringAdSizes: List<String>): Array<AdSize> =
        com.solrarel.advertising.baxterandroid.data.providers.google.toAdSizes(stringAdSizes)

    fun addSingleValueTargeting(builder: PublisherAdRequest.Builder, map: Map<String, String>) =
        builder.addTargetingSingleValueMap(map)

    fun addMultiValueTargeting(builder: PublisherAdRequest.Builder, map: Map<String, List<String>>) =
        builder.addTargetingMultiValueLMap(map)

    /**
     * Mutates the given builder and returns nothing.
     */
    fun applyTargeting(
        builder: PublisherAdRequest.Builder,
        targetingValue: JsonElement?,
        clientMap: Map<String, String>,
        configData: JsonObject?,
        offsetValue: BucketOffset?
    ) = builder.getFinalTargetMap(targetingValue, clientMap, configData, offsetValue)
}
