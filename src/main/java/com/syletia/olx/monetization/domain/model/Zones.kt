package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.ZonesSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable class used to represent the [List] of items (potential ad locations).
 * @property items a [List] of [Zone] items that the ad may apply to.
 */
@Serializable(with = ZonesSerializer::class)
class Zones(
    val items: List<Zone>
) {

    /**
     * Delegates to list equality, so order matters, and each Zone compares its sub-zones
     * recursively.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Zones) return false

        return items == other.items
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "Zones(" +
                "items=$items)"
    }
}
