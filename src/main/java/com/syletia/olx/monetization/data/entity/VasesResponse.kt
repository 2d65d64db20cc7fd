/*
 * Models the JSON listing purchasable products for an ad, decoded with kotlinx.serialization. The
 * response splits into a data block, holding bundles and single features as two lists under one
 * sealed product type, and metadata with the ad title and currency symbol. SerialName maps
 * snake_case keys to camelCase properties, and prices pass through a custom BigDecimal serializer.
 */
package com.syletia.olx.monetization.data.entity

import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VasesResponse(
    val data: Data,
    val metadata: Metadata
) {

    @Serializable
    data class Data(
        val bundles: List<Product.Bundle>,
        @SerialName("vas_list")
        val vases: List<Product.VasFeature>
    ) {

        /**
         * Bundle and VasFeature both extend this sealed class, but each list is typed to its
         * concrete subclass, so decoding needs no type discriminator in the JSON.
         */
        @Serializable
        sealed class Product {
            @Serializable
            data class Bundle(
                @SerialName("product_id")
                val productId: String,
                val type: String,
                val label: String,
                val pricing: Pricing,
                val enabled: Boolean,
                val preselected: Boolean,
                @SerialName("significantly_exceeds_ad_expiration")
                val significantlyExceedsAdExpiration: Boolean,
                @SerialName("owned_product_expiration_timestamp")
                val ownedProductExpirationTimestamp: String? = null,
                val features: List<Feature>
            ) : Product()

            @Serializable
            data class VasFeature(
                @SerialName("product_id")
                val productId: String,
                val type: String,
                val label: Label,
                val pricing: Pricing,
                val enabled: Boolean,
                val preselected: Boolean,
                @SerialName("significantly_exceeds_ad_expiration")
                val significantlyExceedsAdExpiration: Boolean,
                @SerialName("owned_product_expiration_timestamp")
                val ownedProductExpirationTimestamp: String? = null,
                val duration: String
            ) : Product()

            @Serializable
            data class Pricing(
                val regular: Regular,
                val discounted: Discounted? = null
            ) {
                @Serializable
                data class Regular(
                    @Serializable(with = BigDecimalSerializer::class) val raw: BigDecimal,
                    val formatted: String
                )

                @Serializable
                data class Discounted(
                    @Serializable(with = BigDecimalSerializer::class) val raw: BigDecimal,
                    val formatted: String,
                    @SerialName("discount_percentage")
                    val percentage: Double
                )
            }

            @Serializable
            data class Label(
                val template: String
            )

            @Serializable
            data class Feature(
                val type: String,
                val label: Label,
                val enabled: Boolean
            )
        }
    }

    /**
     * Both keys are required here, so decoding fails if either is missing.
     */
    @Serializable
    data class Metadata(
        @SerialName("ad_title")
        val adTitle: String,
        @SerialName("currency_symbol")
        val currencySymbol: String
    )
}
