package com.norravia.common.network

import kotlinx.serialization.Serializable

/**
 * Serializable response type without any fields.
 **/
@Serializable
class EmptyResponse
