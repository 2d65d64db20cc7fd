/*
 * Treats a Triple as three optional variants, with business first, premium second and mega third.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.model.VariantType

typealias VariantSelector = Triple<Variant?, Variant?, Variant?>

fun VariantSelector.businessVariant() = this.first
fun VariantSelector.megaVariant() = this.third
fun VariantSelector.premiumVariant() = this.second

/**
 * The when has no else branch, so any new VariantType value needs a branch here.
 */
fun VariantSelector.variantOfType(type: VariantType) = when (type) {
    VariantType.BUSINESS -> businessVariant()
    VariantType.PREMIUM -> premiumVariant()
    VariantType.MEGA -> megaVariant()
}
