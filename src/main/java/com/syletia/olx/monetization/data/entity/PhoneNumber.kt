/*
 * Holds a phone number string stored under the JSON key "phonenumber".
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumber(
    @SerialName("phonenumber")
    val phoneNumber: String
)
