/*
 * Maps "base" and "mega" to PacketType and throws on any other key.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.data.model.PacketType

fun PacketType.Companion.fromKey(s: String) = when (s) {
    "base" -> PacketType.BASE
    "mega" -> PacketType.MEGA
    else -> error("unknown packet type")
}
