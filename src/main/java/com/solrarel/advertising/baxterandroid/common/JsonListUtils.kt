/*
 * Helpers for reading ad configuration JSON. They build slot keys and tracking parameters, convert
 * JSON arrays into Kotlin lists, and find feature nodes by page and ad key with a fallback to
 * "default". Range values such as "15-25" can be turned into bucket labels or expanded into every
 * integer in the range. Parse failures are logged as warnings and return null instead of throwing.
 */
package com.solrarel.advertising.baxterandroid.common

import android.util.Log
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BucketOffset
import com.solrarel.advertising.baxterandroid.data.entities.TargetingObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Example: page "home", container "top" and i 3 give "home-top-3".
 */
fun buildSlotKey(page: String, container: String, i: Int): String {
    return "$page-$container-$i"
}

/**
 * Null when the element is not a primitive, which makes jsonPrimitive throw, or when it is JSON
 * null.
 */
fun JsonElement.tryAsString(): String? {
    return try {
        jsonPrimitive.contentOrNull
    } catch (exception: RuntimeException) {
        null
    }
}

/**
 * Maps a single value or "min-max" range onto the boundary list for the slot, or onto
 * "generic_buckets" when the slot has none. Example: buckets [10, 20, 30] and "15-25" give lower
 * index 0 and upper index 2, hence "10-20" and "20-30". With lowerBucket 1 those become "11-20"
 * and "21-30". "5" gives "lt10" and "35" gives "gt30". Returns null on null input, empty buckets
 * or unparsable numbers.
 */
fun getRangeBucketValues(
    slot: String?,
    adSlots: JsonObject?,
    value: String?,
    additionalBucketValues: BucketOffset?
): List<String>? {
    val expandedValues: MutableList<String> = ArrayList()
    if (slot != null && value != null && adSlots != null) {
        try {
            val bucketValues =
                if (adSlots.containsKey(slot)) adSlots[slot]!!.asLongList() else if (adSlots.containsKey(
                        "generic_buckets"
                    )
                ) adSlots["generic_buckets"]!!.asLongList() else emptyList()
            // Splits on the first hyphen, so a leading minus leaves an empty min and ends in the
            // NumberFormatException branch.
            val min =
                if (value.contains("-")) value.substringBefore("-").trim().toLong() else value.toLong()
            val max =
                if (value.contains("-")) value.substringAfter("-").trim().toLong() else value.toLong()
            val bucketLowerBound = findLowerBucketIndex(min, bucketValues)
            val bucketUpperBound = findUpperBucketIndex(max, bucketValues)
            if (bucketLowerBound != null && bucketUpperBound != null && bucketValues.isNotEmpty()) {
                // Equal indices happen only below the first boundary or at or above the last; for
                // any other equal index the list is returned empty.
                if (bucketLowerBound == bucketUpperBound) {
                    if (bucketLowerBound == 0) {
                        expandedValues.add("lt" + bucketValues[bucketLowerBound])
                    } else if (bucketLowerBound == bucketValues.lastIndex) {
                        expandedValues.add("gt" + bucketValues[bucketLowerBound])
                    }
                } else {
                    for (bucketIndex in bucketLowerBound until bucketUpperBound) {
                        val lowerBucketOffset: Long = additionalBucketValues?.lowerBucket ?: 0L
                        val upperBucketOffset: Long = additionalBucketValues?.upperBucket ?: 0L
                        expandedValues.add(
                            (bucketValues[bucketIndex] + lowerBucketOffset).toString() + "-" + (bucketValues[bucketIndex + 1] + upperBucketOffset)
                        )
                    }
                }
                return expandedValues
            }
        } catch (exception: NumberFormatException) {
            BaxterLogger.logWarning("NumberFormatException while iterating range from client map.")
        }
    }
    return null
}

/**
 * Returns the index of the boundary at or below value; the return inside forEachIndexed is a
 * non-local return from this function. Values at or below the first boundary give 0, and values at
 * or above the last give lastIndex. An empty or null list, or a null value, gives null.
 */
private fun findLowerBucketIndex(value: Long?, bucketValues: List<Long>?): Int? {
    if (bucketValues != null) {
        bucketValues.forEachIndexed { i, item ->
            if (value != null) {
                if (i == 0 && value <= item) {
                    return i
                } else if (i == bucketValues.lastIndex && value >= item) {
                    return bucketValues.lastIndex
                } else if (value < item) {
                    return i - 1
                }
            }
        }
    }

    return null
}

/**
 * Like findLowerBucketIndex, but it returns the first boundary above value instead of the one
 * before it. For buckets [10, 20, 30], 25 gives 2 here and 1 there.
 */
private fun findUpperBucketIndex(value: Long?, bucketValues: List<Long>?): Int? {
    if (bucketValues != null) {
        bucketValues.forEachIndexed { i, item ->
            if (value != null) {
                if (i == 0 && value <= item) {
                    return i
                } else if (i == bucketValues.lastIndex && value >= item) {
                    return bucketValues.lastIndex
                } else if (value < item) {
                    return i
                }
            }
        }
    }

    return null
}

fun buildTrackingParams(
    version: String,
    index: Int,
    pageName: String,
    container: String
): Map<String, String> {
    // LinkedHashMap keeps the parameters in insertion order when they are iterated.
    val params: MutableMap<String, String> = LinkedHashMap()
    params["slot_index"] = index.toString()
    params["baxter_version"] = version
    params["pos"] = container
    params["page_type"] = pageName
    return params
}

/**
 * Retrieves slot mapping from the 'feature' JSON object. The node can be accessed both by
 * the page name and by 'default' keyword (in case page name was not mapped to slot(s)).
 */
fun JsonObject.getFeatureNodeBySlot(
    page: String,
    slot: String
): JsonElement? {
    try {
        // A page missing from the node falls back to the node's "default" page object.
        val featureSlot = if (containsKey(page)) {
            this[page]?.jsonObject
        } else {
            this["default"]?.jsonObject
        }
        // Within the page object, a missing slot falls back to its "default" entry.
        return if (featureSlot?.containsKey(slot) == true) {
            featureSlot[slot]
        } else {
            featureSlot?.get("default")
        }
    } catch (e: Exception) {
        BaxterLogger.logWarning(Log.getStackTraceString(e))
        return null
    }
}

fun JsonObject.getFeatureNodeValue(
    baxterConfig: AdvertisingConfig?,
    params: Map<String, String>,
    page: String,
    container: String
): JsonElement? {
    // The slot is the ad key built for the container, so a key of "default" resolves to the page's
    // "default" entry.
    return getFeatureNodeBySlot(
        page,
        buildAdKey(
            baxterConfig,
            page,
            container,
            params
        )
    )
}

fun <T> AdvertisingConfig.getCacheObject(
    key: String
): MutableMap<String, T> {
    // The first call for a key stores an empty HashMap in extras, and later calls return that same
    // map. The cast is unchecked, so T is not verified against what is stored.
    return extras.getOrPut(key) { HashMap<String, T>() } as MutableMap<String, T>
}

fun expandRange(value: String?): List<String>? {
    if (value == null) {
        return null
    }
    val expandedValues: MutableList<String> = ArrayList()
    try {
        // A value without a hyphen is used whole as both min and max. Example: "3-5" gives "3",
        // "4", "5", "7" gives "7", and min above max gives an empty list.
        val min = value.substringBefore("-").trim().toLong()
        val max = value.substringAfter("-").trim().toLong()
        for (i in min..max) {
            expandedValues.add(i.toString())
        }
        return expandedValues
    } catch (exception: NumberFormatException) {
        BaxterLogger.logWarning("NumberFormatException while iterating range from client map.")
    }
    return null
}

fun JsonElement.asTargetingList(): List<TargetingObject> {
    val values: MutableList<TargetingObject> = ArrayList()
    // Each element must be an object, or jsonObject throws. A key, type or value that is absent or
    // JSON null becomes an empty string.
    for (jsonElement in jsonArray) {
        val jsonObject = jsonElement.jsonObject
        val key = if (jsonObject["key"] != null) jsonObject["key"]!!.jsonPrimitive.contentOrNull ?: "" else ""
        val type = if (jsonObject["type"] != null) jsonObject["type"]!!.jsonPrimitive.contentOrNull ?: "" else ""
        val value = if (jsonObject["value"] != null) jsonObject["value"]!!.jsonPrimitive.contentOrNull ?: "" else ""
        values.add(TargetingObject(key, type, value))
    }
    return values
}

fun JsonElement.asStringList(): List<String> {
    val values: MutableList<String> = ArrayList()
    for (item in jsonArray) {
        // The element must be an array of primitives, or jsonArray or jsonPrimitive throws; JSON
        // null yields the text "null".
        values.add(item.jsonPrimitive.content)
    }
    return values
}

fun JsonElement.asListOfStringList(): List<List<String>> {
    val values: MutableList<List<String>> = ArrayList()
    for (item in jsonArray) {
        val subValues: MutableList<String> = ArrayList()
        for (subItem in item.jsonArray) {
            subValues.add(subItem.jsonPrimitive.content)
        }
        values.add(subValues)
    }
    return values
}

fun JsonElement.asLongList(): List<Long> {
    val values: MutableList<Long> = ArrayList()
    for (item in jsonArray) {
        // Entries that are not whole numbers fitting in a Long are dropped silently.
        val value = item.jsonPrimitive.longOrNull
        if (value != null) {
            values.add(value)
        }
    }
    return values
}

/**
 * The helpers above under one name, for callers that name them through it.
 */
object JsonListUtils {
    fun buildSlotKey(page: String, slotName: String, position: Int): String =
        com.solrarel.advertising.baxterandroid.common.buildSlotKey(page, slotName, position)

    fun getFeatureNodeValue(
        node: JsonObject,
        baxterConfig: AdvertisingConfig?,
        params: Map<String, String>,
        page: String,
        container: String
    ): JsonElement? = node.getFeatureNodeValue(baxterConfig, params, page, container)

    fun asStringList(element: JsonElement): List<String> = element.asStringList()

    fun buildTrackingParams(version: String, index: Int, pageName: String, container: String): Map<String, String> =
        com.solrarel.advertising.baxterandroid.common.buildTrackingParams(version, index, pageName, container)
}
