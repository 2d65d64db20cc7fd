package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of PUT users/me/invoice-data/: the company fields go as their formatted text.
 */
@Serializable
class InvoiceChange(
    val type: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    val email: String,
    val phone: String,
    @SerialName("city_id") val cityId: String,
    val address: String,
    @SerialName("company_name") val companyName: String,
    @SerialName("vat_no") val vatNo: String,
    @SerialName("registration_no") val registrationNo: String
)
