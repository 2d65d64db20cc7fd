/*
 * Request body naming one respondent as respondent_id, for blocking them.
 */
package com.syletia.chat.network.newchat.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RespondentIdRequest(
    @SerialName("respondent_id")
    val respondentId: String,
)
