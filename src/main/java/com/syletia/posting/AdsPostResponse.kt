/*
 * Serializable models for the answer to posting or previewing an ad: the ad data, its self, view
 * and activation links, activation metadata, and an error with validation entries. Every top-level
 * part defaults to null, so a reply that carries only data or only error still decodes.
 */
package com.syletia.posting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of PUT offers[/{id}] and POST offers-preview: the ad as posting reads it, its links, and
 * on invalid input the validation errors.
 */
@Serializable
class AdsPostResponse(
    val data: Data? = null,
    val links: Links? = null,
    val metadata: Metadata? = null,
    val error: Error? = null
) {
    @Serializable
    class Data(
        val id: String? = null,
        val status: String? = null,
        val title: String? = null,
        val description: String? = null,
        @SerialName("category_id") val categoryId: Int? = null
    )

    @Serializable
    class Links(
        val self: Href? = null,
        val view: Href? = null,
        val activation: Href? = null
    )

    @Serializable
    class Href(val href: String? = null)

    @Serializable
    class Metadata(
        @SerialName("ad_activation_result") val adActivationResult: AdActivationResult? = null
    )

    @Serializable
    class AdActivationResult(val reason: String? = null)

    @Serializable
    class Error(
        val status: Int? = null,
        val title: String? = null,
        val detail: String? = null,
        val validation: List<Validation> = emptyList()
    )

    /**
     * field and detail have no default, so a validation entry missing either one fails to decode.
     */
    @Serializable
    class Validation(
        val field: String,
        val title: String? = null,
        val detail: String
    )
}
