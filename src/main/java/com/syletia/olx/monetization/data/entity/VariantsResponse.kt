/*
 * Models the JSON response listing purchasable variants, decoded with kotlinx.serialization into
 * nested classes. Each variant carries features, optional extended feature descriptions, total and
 * unit pricing, and optional category and zone scoping, while optional metadata holds an ad title.
 * Snake_case JSON keys map to properties through @SerialName, and properties with defaults may be
 * absent from the JSON.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class VariantsResponse(
    val data: List<VariantResponse>,
    val metadata: Metadata? = null,
) {

    /**
     * Properties without defaults, such as product_id, packet_type, capacity, duration, features
     * and pricing, must be present in the JSON, or decoding fails.
     */
    @Serializable
    internal class VariantResponse(
        @SerialName("product_id") val productId: String,
        val type: String,
        @SerialName("packet_type") val packetType: String,
        val capacity: Int,
        val label: String,
        val duration: Int,
        val features: List<FeatureResponse>,
        @SerialName("features_extended_descriptions") val featureDescriptions: List<FeatureDescriptionResponse>? = null,
        val pricing: PricingResponse,
        val categories: List<Category>? = null,
        val zone: Zone? = null,
    ) {

        /**
         * The nested JSON key "categories" is read into subCategories, so the category tree is two
         * levels deep and SubCategory has no children of its own.
         */
        @Serializable
        internal class Category(
            val id: Int,
            val label: String,
            @SerialName("categories") val subCategories: List<SubCategory>? = null,
        ) {

            @Serializable
            internal class SubCategory(
                val id: Int,
                val label: String,
            )
        }

        @Serializable
        internal class Zone(val id: String, val label: String)
    }

    @Serializable
    internal class FeatureResponse(
        val key: String,
        val label: String,
        val visible: Boolean,
    )

    @Serializable
    internal class FeatureDescriptionResponse(
        val key: String,
        val title: String,
        val description: String,
        val benefits: List<String>,
        @SerialName("additional_info") val additionalInfo: String? = null,
    )

    /**
     * Both total and unit require a regular formatted price, and discounted stays null when the
     * JSON has no discount.
     */
    @Serializable
    internal class PricingResponse(
        val total: PricingFormattedResponse,
        val unit: PricingFormattedResponse,
    ) {

        @Serializable
        internal class PricingFormattedResponse(
            val regular: FormattedValueResponse,
            val discounted: DiscountedValueResponse? = null,
        ) {

            @Serializable
            internal class FormattedValueResponse(
                val formatted: String,
            )

            /**
             * discount_percentage is decoded through PercentageSerializer instead of the default
             * String decoder.
             */
            @Serializable
            internal class DiscountedValueResponse(
                val formatted: String,
                @SerialName("discount_percentage")
                @Serializable(PercentageSerializer::class)
                val discountPercentage: String,
            )
        }
    }

    @Serializable
    internal data class Metadata(
        @SerialName("ad_title") val adTitle: String,
    )
}
