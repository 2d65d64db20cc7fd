/*
 * Kotlinx-serialization model of a pricing response: the user's balances, the products on offer,
 * the payment providers and an optional ad. Products and each provider's pricing use the same
 * categories (packet variant, bundle, VAS list, top-up), so a provider price can be matched to its
 * product through productId. Properties with defaults may be missing from the JSON. Properties
 * without defaults must be present, or decoding fails, even when they are nullable.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outer envelope. Everything is read from the "data" key, so a body without it fails to decode.
 */
@Serializable
class PricingListResponse(
    val data: PricingResponse
) {

    /**
     * Only ad may be left out, and it becomes null. The user, products and providers objects are
     * required.
     */
    @Serializable
    class PricingResponse(
        val user: UserResponse,
        val products: ProductsResponse,
        val providers: ProvidersResponse,
        val ad: AdResponse? = null
    ) {

        @Serializable
        class AdResponse(
            val id: Int,
            val title: String
        )

        /**
         * Wallet credits and promo points are kept as the strings sent, not parsed into numbers.
         */
        @Serializable
        class UserResponse(
            @SerialName(value = "wallet_credits")
            val walletCredits: String,
            @SerialName(value = "promo_points")
            val promoPoints: String? = null
        )

        /**
         * Every product category is optional, so a response may hold any mix of them, including
         * none.
         */
        @Serializable
        class ProductsResponse(
            @SerialName(value = "packet_variant")
            val packetVariant: PacketVariantResponse? = null,
            val bundle: BundleResponse? = null,
            @SerialName(value = "vas_list")
            val vases: List<VasResponse>? = null,
            @SerialName(value = "topupaccount")
            val topUpAccount: TopUpAccountResponse? = null
        ) {

            /**
             * The zone is the only optional field. Root categories must be sent as a list, though
             * it may be empty.
             */
            @Serializable
            class PacketVariantResponse(
                @SerialName(value = "product_id")
                val productId: String,
                val type: String,
                val capacity: Int,
                @SerialName(value = "root_categories")
                val rootCategories: List<CategoryResponse>,
                val packet: PacketResponse,
                val zone: ZoneResponse? = null
            ) {

                @Serializable
                class CategoryResponse(
                    val id: Int,
                    val label: String
                )

                @Serializable
                class PacketResponse(
                    val id: String,
                    val label: String,
                    val type: String
                )

                @Serializable
                class ZoneResponse(
                    val id: String,
                    val label: String
                )
            }

            @Serializable
            class BundleResponse(
                @SerialName(value = "product_id")
                val productId: String,
                val type: String,
                val label: String
            )

            /**
             * Duration is optional and stays a string. Unlike BundleResponse, the other fields are
             * required.
             */
            @Serializable
            class VasResponse(
                @SerialName(value = "product_id")
                val productId: String,
                val type: String,
                val label: String,
                val duration: String? = null
            )

            @Serializable
            class TopUpAccountResponse(
                @SerialName(value = "product_id")
                val productId : String,
                val label: String
            )
        }

        /**
         * Providers come in two lists. The regular list is required, and the list under
         * "promo_points" may be missing.
         */
        @Serializable
        class ProvidersResponse(
            val regular: List<ProviderResponse>,
            @SerialName(value = "promo_points")
            val promoPoints: List<ProviderResponse>? = null
        ) {

            /**
             * The JSON key "icon_name" fills icon, and "default" fills isDefault. The invoice flag
             * has no default, so every provider entry must carry it.
             */
            @Serializable
            class ProviderResponse(
                val id: String,
                val title: String,
                val subtitle: String? = null,
                @SerialName(value = "icon_name")
                val icon: String,
                val enabled: Boolean,
                @SerialName(value = "default")
                val isDefault: Boolean,
                @SerialName(value = "total_price")
                val totalPrice: TotalPriceResponse,
                val pricing: ProviderPricingResponse,
                @SerialName("invoice_data_required")
                val invoiceDataRequired: Boolean
            ) {

                /**
                 * Regular is required. The discounted total and the promo-points total are decoded
                 * only when sent.
                 */
                @Serializable
                class TotalPriceResponse(
                    val regular: FormattedValueResponse,
                    val discounted: FormattedValueResponse? = null,
                    @SerialName(value = "with_promo_points")
                    val withPromoPoints: PromoPointsValueResponse? = null
                ) {

                    /**
                     * Unlike FormattedValueResponse, this also holds applied points, as a string
                     * next to the integer raw value.
                     */
                    @Serializable
                    class PromoPointsValueResponse(
                        val formatted: String,
                        val raw: Int,
                        @SerialName(value = "applied_points")
                        val appliedPoints: String
                    )
                }

                /**
                 * Holds a display string together with its integer raw value.
                 */
                @Serializable
                class FormattedValueResponse(
                    val formatted: String,
                    val raw: Int
                )

                /**
                 * The JSON key "discount_percentage" is read into decreasePercentage.
                 */
                @Serializable
                class DiscountedValueResponse(
                    val formatted: String,
                    val raw: Int,
                    @SerialName(value = "discount_percentage")
                    val decreasePercentage: Int
                )

                /**
                 * Inside this class, PacketVariantResponse and BundleResponse mean the nested
                 * pricing classes, not the product classes of the same names. The VAS list and
                 * top-up both reuse the bundle pricing shape.
                 */
                @Serializable
                class ProviderPricingResponse(
                    @SerialName(value = "packet_variant")
                    val packetVariant: PacketVariantResponse? = null,
                    val bundle: BundleResponse? = null,
                    @SerialName(value = "vas_list")
                    val vases: List<BundleResponse>? = null,
                    @SerialName(value = "topupaccount")
                    val topUp: BundleResponse? = null
                ) {

                    /**
                     * Total and unit prices each hold a regular value plus an optional discounted
                     * one.
                     */
                    @Serializable
                    class PacketVariantResponse(
                        @SerialName(value = "product_id")
                        val productId: String,
                        val total: PacketVariantFormattedResponse,
                        val unit: PacketVariantFormattedResponse
                    ) {

                        @Serializable
                        class PacketVariantFormattedResponse(
                            val regular: FormattedValueResponse,
                            val discounted: DiscountedValueResponse? = null
                        )
                    }

                    /**
                     * Here withPromoPoints is a plain FormattedValueResponse, not the
                     * PromoPointsValueResponse used for totals. The VAS sum is optional.
                     */
                    @Serializable
                    class BundleResponse(
                        @SerialName(value = "product_id")
                        val productId: String,
                        @SerialName(value = "vas_sum")
                        val vasSum: FormattedValueResponse? = null,
                        val regular: FormattedValueResponse,
                        val discounted: DiscountedValueResponse? = null,
                        @SerialName(value = "with_promo_points")
                        val withPromoPoints: FormattedValueResponse? = null
                    )
                }
            }
        }
    }
}
