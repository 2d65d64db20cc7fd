/*
 * Decodes a JSON object whose "data" key holds a nested PhoneNumber object.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumberResponse(
    val data: PhoneNumber
)
