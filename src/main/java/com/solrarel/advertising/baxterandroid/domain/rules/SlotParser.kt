/*
 * Looks up the page, then the container, in the JSON and parses each slot value into a rule. When
 * a value cannot be read or parsed, that slot falls back to FalseRule and a warning is logged.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

// Maps every slot of the container to its rule; a null rule always matches
internal fun JsonObject.parseContainerSlots(page: String, container: String): Map<String, Rule> {
    val formats =
        try {
            // A missing page or container returns an empty map without logging; jsonObject throws
            // when the element is not an object, and that case is logged.
            this[page]?.jsonObject?.get(container)?.jsonObject ?: return emptyMap()
        } catch (e: Exception) {
            BaxterLogger.logWarning("No available slot found for page: $page / container: $container")
            return emptyMap()
        }

    return try {
        formats.keys.map {
            // A failure here affects only this slot, which becomes FalseRule while the other slots
            // keep their rules.
            try {
                val rule =
                    when (val f = formats[it]) {
                        is JsonNull -> TrueRule
                        is JsonPrimitive -> RuleParser.parse(f.content) ?: FalseRule
                        else -> FalseRule
                    }
                it to rule
            } catch (e: Exception) {
                BaxterLogger.logWarning("Cannot get rule for slot $it")
                it to FalseRule
            }
        }.toMap()
    } catch (e: Exception) {
        BaxterLogger.logWarning("No available slot found for page: $page / container: $container")
        emptyMap()
    }
}
