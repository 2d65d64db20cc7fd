/*
 * Describes, for kotlinx.serialization, the invoice-data JSON in two parts. Data holds what is
 * stored, with each company field split into up to four Parts. Metadata.Fields gives each company
 * field its options and label. Nullable properties default to null and option lists default to
 * empty, so absent keys decode without error. Type, metadata.fields and every label have no
 * default, so decoding fails when one is missing.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of GET users/me/invoice-data/: the saved data and, in metadata, the options and template of
 * each company field.
 */
@Serializable
class InvoiceResponse(
    val data: Data,
    val metadata: Metadata
) {
    /**
     * Only type is required here. The company fields come back split into Parts, whereas
     * InvoiceChange sends each one as a single String.
     */
    @Serializable
    class Data(
        val type: String,
        @SerialName("first_name") val firstName: String? = null,
        @SerialName("last_name") val lastName: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val address: String? = null,
        val city: String? = null,
        @SerialName("city_id") val cityId: String? = null,
        @SerialName("company_name") val companyName: Parts? = null,
        @SerialName("vat_no") val vatNo: Parts? = null,
        @SerialName("registration_no") val registrationNo: Parts? = null
    )

    @Serializable
    class Parts(
        @SerialName("first_part") val firstPart: String? = null,
        @SerialName("second_part") val secondPart: String? = null,
        @SerialName("third_part") val thirdPart: String? = null,
        @SerialName("fourth_part") val fourthPart: String? = null
    )

    @Serializable
    class Metadata(val fields: Fields)

    @Serializable
    class Fields(
        @SerialName("company_name") val companyName: Field,
        @SerialName("vat_no") val vatNo: Field,
        @SerialName("registration_no") val registrationNo: RegistrationField
    )

    /**
     * options are the prefixes to choose from; label is the template the parts are written into.
     */
    @Serializable
    class Field(
        val options: List<String> = emptyList(),
        val label: String
    )

    /**
     * Unlike Field, this has three option lists, one for each choosable part. Each list is empty
     * when its key is absent.
     */
    @Serializable
    class RegistrationField(
        @SerialName("first_options") val firstOptions: List<String> = emptyList(),
        @SerialName("second_options") val secondOptions: List<String> = emptyList(),
        @SerialName("third_options") val thirdOptions: List<String> = emptyList(),
        val label: String
    )
}
