/*
 * Describes the JSON shape of a packets response for kotlinx.serialization: a data wrapper holding
 * packets, whose categories may nest one level of subcategories.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class PacketsResponse(
    val data: Packages
) {
    @Serializable
    internal class Packages(val packages: List<Packet>) {

        @Serializable
        internal class Packet(
            val id: String,
            val label: String,
            val categories: List<Category>,
            val type: String,
            @SerialName("mega_packet_id")
            val megaPacketId: String? = null,
            @SerialName("regional_pricing")
            val regionalPricing: Boolean? = null
        ) {

            @Serializable
            internal class Category(
                private val id: Int,
                val label: String,
                val categories: List<SubCategory>? = null
            ) {

                @Serializable
                internal class SubCategory(
                    private val id: Int,
                    val label: String
                )
            }
        }

    }
}
