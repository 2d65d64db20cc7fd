/*
 * Describes the JSON shape of a top-up account list reply as nested kotlinx.serialization classes:
 * an outer "data" object wraps a "topupaccount_list" array with one entry per product. SerialName
 * maps JSON keys to differently named properties.
 */
package com.syletia.olx.monetization.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TopUpResponse(
    val data: TopUpAccountListResponse
) {
    @Serializable
    class TopUpAccountListResponse(
        @SerialName("topupaccount_list")
        val list: List<TopUpAccountResponse>
    ) {
        @Serializable
        class TopUpAccountResponse(
            @SerialName("product_id")
            val id: String,
            val label: String,
            val pricing: TotalPriceResponse,
            val preselected: Boolean,
            @SerialName("bonus_credits")
            val bonus: BonusResponse? = null
        ) {
            /**
             * The regular price is required. The discounted price defaults to null when the JSON
             * omits it, so callers must handle its absence.
             */
            @Serializable
            class TotalPriceResponse(
                val regular: FormattedValueResponse,
                val discounted: DiscountedValueResponse? = null
            ) {
                @Serializable
                class DiscountedValueResponse(
                    val formatted: String,
                    val raw: Int,
                    @SerialName("discount_percentage")
                    val discountPercentage: Double
                )
            }

            @Serializable
            class FormattedValueResponse(
                val formatted: String,
                val raw: Int
            )

            /**
             * The bonus reuses the formatted-plus-raw value shape used for regular prices.
             */
            @Serializable
            class BonusResponse(
                val value: FormattedValueResponse
            )
        }
    }
}
