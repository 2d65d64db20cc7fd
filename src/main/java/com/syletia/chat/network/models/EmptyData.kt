package com.syletia.chat.network.models

import kotlinx.serialization.Serializable

/**
 * Stands for an answer that carries no payload.
 */
@Serializable
class EmptyData
