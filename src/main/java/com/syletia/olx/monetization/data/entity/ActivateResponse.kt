/*
 * Describes the JSON body of an activation reply for kotlinx.serialization: a data wrapper holding
 * status, code and description, with an optional duration and payment details read from snake_case
 * keys.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivateResponse(
    val data: ActivateResult,
) {
    /**
     * Fields without defaults must appear in the JSON or decoding throws; duration and paymentData
     * fall back to null when absent.
     */
    @Serializable
    data class ActivateResult(
        val status: String,
        val code: String,
        val description: String,
        val duration: Int? = null,
        @SerialName("payment_data") val paymentData: PaymentData? = null,
    ) {
        /**
         * Only megaPacketId and zoneId may be missing here; the other fields are required.
         */
        @Serializable
        data class PaymentData(
            @SerialName("packet_id") val packetId: String,
            @SerialName("mega_packet_id") val megaPacketId: String? = null,
            @SerialName("ad_title") val adTitle: String,
            @SerialName("category_path") val categoryPath: String,
            @SerialName("category_root_id") val categoryRootId: String,
            @SerialName("zone_id") val zoneId: String? = null,
        )
    }
}
