package com.syletia.chat.network.models

import kotlinx.serialization.Serializable

/**
 * The user's active CV.
 */
@Serializable
data class CvInfo(
    val name: String = "",
)
