/*
 * Three variant kinds; the empty companion lets callers add extension functions on
 * VariantType.Companion.
 */
package com.syletia.olx.monetization.data.model

enum class VariantType {
    BUSINESS, PREMIUM, MEGA;

    companion object
}
