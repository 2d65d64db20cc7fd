/*
 * Describes one top-up choice, with prices as strings and optional discount and bonus.
 */
package com.syletia.olx.monetization.domain.model

@Suppress("unused")
data class TopUpAccount(
    val id: String,
    val label: String,
    val preselected: Boolean,
    val price: String,
    val discountPrice: String?,
    val discountPercent: Double?,
    val bonus: Int?
)
