/*
 * Immutable packet record with a PacketType, a nullable megaPacketId and a regional-pricing flag.
 */
package com.syletia.olx.monetization.data.model

data class Packet(
    val id: String,
    val label: String,
    val descriptions: List<Description>,
    val type: PacketType,
    val megaPacketId: String?,
    val regionalPricing: Boolean
)
