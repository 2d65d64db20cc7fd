package com.syletia.chat.database

import kotlinx.serialization.Serializable

/**
 * A file of a message that is still to be sent: its name, its upload id and where it is on the
 * device.
 */
@Serializable
data class UndeliveredAttachment(
    val name: String,
    val id: String,
    val url: String,
    val type: String? = null,
)
