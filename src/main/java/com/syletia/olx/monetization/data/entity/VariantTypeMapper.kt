/*
 * Turns a raw packet type and variant type pair into a VariantType, throwing IllegalStateException
 * for any combination it does not recognize.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.data.model.VariantType

fun VariantType.Companion.from(
    type: String,
    packetType: String,
): VariantType {
    return when (packetType) {
        "base" -> {
            when (type) {
                "basic" -> VariantType.BUSINESS
                "premium" -> VariantType.PREMIUM
                else -> error("Unknown Variant Type")
            }
        }
        "mega" -> VariantType.MEGA
        else -> error("Unknown Variant Type")
    }
}
