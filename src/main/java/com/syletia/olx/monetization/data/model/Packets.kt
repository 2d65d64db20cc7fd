/*
 * Wraps a packet list, with serialization handled by PacketsSerializer instead of generated code.
 */
package com.syletia.olx.monetization.data.model

import com.syletia.olx.monetization.data.entity.PacketsSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PacketsSerializer::class)
data class Packets(val items: List<Packet>)
