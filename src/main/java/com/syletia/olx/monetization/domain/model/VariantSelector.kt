package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.model.VariantType

/**
 * Order matters: first is business, second premium, third mega.
 */
typealias Variants = Triple<Variant, Variant, Variant>

fun Variants.businessVariant() = this.first
fun Variants.megaVariant() = this.third
fun Variants.premiumVariant() = this.second

/**
 * No else branch, so every VariantType must be mapped here.
 */
fun Variants.variantOfType(type: VariantType) = when (type) {
    VariantType.BUSINESS -> businessVariant()
    VariantType.PREMIUM -> premiumVariant()
    VariantType.MEGA -> megaVariant()
}
