/*
 * Matches a business type name case-insensitively; any unmatched string, such as "gold", falls
 * back to BASIC.
 */
package com.syletia.olx.shops.models

enum class BusinessType {
    PREMIUM,
    BASIC;

    companion object {
        fun fromValue(value: String): BusinessType = values().firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: BASIC
    }
}
