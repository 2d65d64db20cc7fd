/*
 * Result of the activate and extend calls, with JSON mapping done by ActivateSerializer. It is
 * either Activated with a code and optional duration, PaymentRequired with the packet and zone
 * identifiers, or Empty.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.ActivateSerializer

@kotlinx.serialization.Serializable(ActivateSerializer::class)
sealed class ActivateStatus {
    data class Activated(
        val code: ActivateCode,
        val duration: Int?
    ) : ActivateStatus()
    data class PaymentRequired(
        val description: String,
        val adTitle: String,
        val categoryId: String,
        val packetId: String,
        val megaPacketId: String?,
        val zoneId: String?,
    ) : ActivateStatus()
    object Empty : ActivateStatus()
}
