/*
 * Deserializes a delivery-availability JSON response whose nullable data object holds an
 * is_available flag, false when absent.
 */
package com.syletia.olx.posting.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryAvailableResponse(
    val data: Data?,
) {
    @Serializable
    data class Data(
        @SerialName("is_available")
        val isAvailable: Boolean? = false,
    )
}
