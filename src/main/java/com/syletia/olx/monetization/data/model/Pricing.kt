/*
 * Immutable data classes model a pricing response: the user's balances, the products being bought,
 * the payment providers that can pay for them, and an optional ad. Products and each provider's
 * ProviderPricing both split into a packet variant, a bundle, a VAS list and a top-up, and each
 * entry carries a productId, so a provider's price line can be paired with the product it prices
 * by that id. Every amount comes as a display string beside a raw Int, so code can show one and
 * compute with the other. The classes hold no logic; equality, copy and toString come from the
 * data class declarations.
 */
package com.syletia.olx.monetization.data.model

data class Pricing(
    val user: User,
    val products: Products,
    val providers: Providers,
    val ad: Ad?,
) {
    data class User(
        val walletCredits: String,
        val promoPoints: String?,
    )

    /**
     * Every field defaults to null, so a Pricing can be built with only the product kinds a
     * purchase involves; readers must null-check each one, and vases may also be an empty list.
     */
    data class Products(
        val packetVariant: PacketVariant? = null,
        val bundle: Bundle? = null,
        val vases: List<Vas>? = null,
        val topUp: TopUp? = null,
    ) {
        data class PacketVariant(
            val productId: String,
            val type: VariantType,
            val capacity: Int,
            val rootCategories: List<Category>,
            val packet: Packet,
            val zone: Zone?,
        ) {
            data class Packet(
                val id: String,
                val label: String,
            )
            data class Category(
                val id: Int,
                val label: String,
            )

            data class Zone(
                val id: String,
                val label: String,
            )
        }

        data class Bundle(
            val productId: String,
            val type: BundleType,
            val label: String,
        )

        data class TopUp(
            val productId: String,
            val label: String,
        )

        data class Vas(
            val productId: String,
            val type: String,
            val label: String,
            val duration: String?,
        )
    }

    /**
     * Only promoPoints is nullable, so an absent promo-point provider list is distinct from an
     * empty one, while regular is always present.
     */
    data class Providers(
        val regular: List<Provider>,
        val promoPoints: List<Provider>?,
    ) {
        data class Provider(
            val id: String,
            val title: String,
            val subtitle: String?,
            val icon: String,
            val enabled: Boolean,
            val default: Boolean,
            val totalPrice: TotalPrice,
            val pricing: ProviderPricing,
            val invoiceDataRequired: Boolean
        ) {
            /**
             * discounted and withPromoPoints stay null when no such price exists; withPromoPoints
             * also carries appliedPoints as a String next to its raw Int.
             */
            data class TotalPrice(
                val regular: FormattedValue,
                val discounted: FormattedValue?,
                val withPromoPoints: PromoPointsValue?
            ) {
                data class PromoPointsValue(
                    val formatted: String,
                    val raw: Int,
                    val appliedPoints: String
                )
            }

            /**
             * Reuses the Vas shape for bundle and topUp, so those kinds share regular, discounted
             * and promo-point prices, while a packet variant instead gets both a total and a unit
             * price.
             */
            data class ProviderPricing(
                val packetVariant: PacketVariant? = null,
                val bundle: Vas? = null,
                val vases: List<Vas>? = null,
                val topUp: Vas? = null
            ) {
                data class PacketVariant(
                    val productId: String,
                    val total: PacketVariantFormatted,
                    val unit: PacketVariantFormatted
                ) {
                    data class PacketVariantFormatted(
                        val regular: FormattedValue,
                        val discounted: DiscountedValue?
                    )
                }

                data class Vas(
                    val productId: String,
                    val vasSum: FormattedValue?,
                    val regular: FormattedValue,
                    val discounted: DiscountedValue?,
                    val withPromoPoints: FormattedValue?
                )
            }

            data class FormattedValue(
                val formatted: String,
                val raw: Int
            )

            /**
             * Same as FormattedValue plus decreasePercentage, which is stored as given; the class
             * does not derive it from any regular price.
             */
            data class DiscountedValue(
                val formatted: String,
                val raw: Int,
                val decreasePercentage: Int
            )
        }
    }

    data class Ad(
        val id: Int,
        val title: String
    )
}
