/*
 * Turns the invoice response into the domain Invoice when reading, and turns an Invoice into an
 * InvoiceChange when writing. The two shapes differ: reading takes values from the response's data
 * block and labels and options from its metadata block, while writing sends flat values built by
 * the format helpers. Both directions map the invoice type through the key functions in
 * InvoiceTypeMapper.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.CompanyName
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.domain.model.InvoiceType
import com.syletia.olx.monetization.domain.model.RegistrationNo
import com.syletia.olx.monetization.domain.model.VatNo
import com.syletia.olx.monetization.domain.model.formatAltCompanyName
import com.syletia.olx.monetization.domain.model.formatCompanyName
import com.syletia.olx.monetization.domain.model.formatDoubleCompanyName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InvoiceSerializer : KSerializer<Invoice> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Invoice", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Invoice {

        // The whole response object is read through its own generated serializer from this
        // decoder, and every value below comes from it.
        val invoice = InvoiceResponse.serializer().deserialize(decoder)

        // Any key other than "private" or "business" throws, so decoding the whole invoice fails.
        val type: InvoiceType = InvoiceType.fromKey(invoice.data.type)

        // Missing personal fields become empty strings, but city below stays nullable.
        val firstName = invoice.data.firstName.orEmpty()
        val lastname = invoice.data.lastName.orEmpty()
        val phone = invoice.data.phone.orEmpty()
        val email = invoice.data.email.orEmpty()

        val address = invoice.data.address.orEmpty()
        val city = invoice.data.city

        // The parts are null when data.companyName is absent, yet the metadata is read with no
        // null checks, so the metadata fields must always be present.
        val companyName = CompanyName(
            invoice.data.companyName?.firstPart,
            invoice.data.companyName?.secondPart,
            CompanyName.CompanyNameMetadata(
                invoice.metadata.fields.companyName.options,
                invoice.metadata.fields.companyName.label
            )
        )
        val vatNo = VatNo(
            invoice.data.vatNo?.firstPart,
            invoice.data.vatNo?.secondPart,
            VatNo.VatNoMetadata(
                invoice.metadata.fields.vatNo.options,
                invoice.metadata.fields.vatNo.label
            )
        )
        // The registration number keeps four value parts but only three option lists, plus its
        // label.
        val registrationNo = RegistrationNo(
            invoice.data.registrationNo?.firstPart,
            invoice.data.registrationNo?.secondPart,
            invoice.data.registrationNo?.thirdPart,
            invoice.data.registrationNo?.fourthPart,
            RegistrationNo.RegistrationNoMetadata(
                invoice.metadata.fields.registrationNo.firstOptions,
                invoice.metadata.fields.registrationNo.secondOptions,
                invoice.metadata.fields.registrationNo.thirdOptions,
                invoice.metadata.fields.registrationNo.label
            )
        )

        return Invoice(
            type = type,
            firstName = firstName,
            lastName = lastname,
            phone = phone,
            email = email,
            address = address,
            city = city,
            cityId = invoice.data.cityId.orEmpty(),
            companyName = companyName,
            vatNo = vatNo,
            registrationNo = registrationNo
        )
    }

    /**
     * Only cityId is written, not city, and the metadata is dropped because InvoiceChange has no
     * place for it.
     */
    override fun serialize(encoder: Encoder, value: Invoice) {

        // Each composite field is flattened by its own format helper, and vatNo goes through
        // formatAltCompanyName.
        InvoiceChange.serializer().serialize(
            encoder,
            InvoiceChange(
                type = toKey(value.type),
                firstName = value.firstName,
                lastName = value.lastName,
                email = value.email,
                phone = value.phone,
                cityId = value.cityId,
                address = value.address,
                companyName = formatCompanyName(value.companyName),
                vatNo = formatAltCompanyName(value.vatNo),
                registrationNo = formatDoubleCompanyName(value.registrationNo)
            )
        )
    }
}
