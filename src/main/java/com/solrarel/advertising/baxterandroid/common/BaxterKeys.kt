package com.solrarel.advertising.baxterandroid.common

import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.IntervalObject
import com.solrarel.advertising.baxterandroid.di.json
import com.solrarel.advertising.baxterandroid.domain.rules.parseContainerSlots
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private val placeholder = Regex("\\{([^{}]+)\\}")

/**
 * The slot of a container that serves these client params: the first slot whose rule holds, or
 * "default" when none does or there is no config.
 */
fun buildAdKey(
    config: AdvertisingConfig?,
    page: String,
    container: String,
    params: Map<String, String>
): String {
    val containers = config?.containers ?: return "default"
    return containers.parseContainerSlots(page, container)
        .entries.firstOrNull { (_, rule) -> rule.evaluate(params) }?.key ?: "default"
}

/**
 * Each "{name}" in the text becomes the client param of that name; unknown names become "".
 */
fun replaceParams(text: String, params: Map<String, String>): String =
    text.replace(placeholder) { params[it.groupValues[1]].orEmpty() }

/**
 * A path token: with placeholders, they are filled from the client params; a bare token names the
 * client param itself. Unknown names give "".
 */
fun String.replaceTokens(clientParams: Map<String, String>): String =
    if (placeholder.containsMatchIn(this)) replaceParams(this, clientParams) else clientParams[this].orEmpty()

fun JsonElement.asNestedStringList(): List<List<String>> = asListOfStringList()

/**
 * The feature node of a page and slot, for a node given as argument.
 */
fun getFeatureNodeBySlot(node: JsonObject, page: String, slot: String): JsonElement? =
    node.getFeatureNodeBySlot(page, slot)

/**
 * The feature node for the slot that serves these params.
 */
fun getFeatureNodeValue(
    node: JsonObject,
    config: AdvertisingConfig?,
    params: Map<String, String>,
    page: String,
    container: String
): JsonElement? = node.getFeatureNodeValue(config, params, page, container)

/**
 * The interval of the slot that serves these params in the container, if it has one.
 */
fun AdvertisingConfig.getIntervalObject(
    page: String,
    container: String,
    params: Map<String, String>
): IntervalObject? {
    val node = intervals?.getFeatureNodeBySlot(page, buildAdKey(this, page, container, params)) ?: return null
    return try {
        json.decodeFromJsonElement(IntervalObject.serializer(), node)
    } catch (e: Exception) {
        BaxterLogger.logWarning("Invalid interval for page $page / container $container")
        null
    }
}

/**
 * The ad index at a list position, or null when no ad of the interval stands there.
 */
fun getIntervalIndex(interval: IntervalObject, position: Int): Int? =
    interval.getIntervalFromPosition(position).takeIf { it >= 0 }
