/*
 * Billing details fetched by getInvoice and sent by putInvoice. InvoiceSerializer does the JSON
 * mapping, so property names need not match the wire keys.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.InvoiceSerializer
import kotlinx.serialization.Serializable

@Serializable(with = InvoiceSerializer::class)
data class Invoice(
    val type: InvoiceType,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val address: String,
    val city: String?,
    val cityId: String,
    val companyName: CompanyName,
    val vatNo: VatNo,
    val registrationNo: RegistrationNo
)
