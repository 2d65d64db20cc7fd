/*
 * Maps server activation-code strings to ActivateCode values; the public parse only delegates to
 * the private fromString. Matching is exact, so a string that differs only in letter case counts
 * as unknown.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.ActivateCode

fun ActivateCode.Companion.parse(code: String): ActivateCode = fromString(code)

/**
 * The activated_ and extended_ forms of the package and free-category codes map to the same value.
 * Any unlisted string throws IllegalStateException instead of mapping to ERROR_UNKNOWN.
 */
private fun ActivateCode.Companion.fromString(code: String): ActivateCode = when (code) {
    "activated_from_package" -> ActivateCode.SUCCESS_FROM_PACKAGE
    "error_validation" -> ActivateCode.ERROR_VALIDATION
    "extended_from_free_category" -> ActivateCode.SUCCESS_FROM_FREE_CATEGORY
    "activated_from_free_package_threshold" -> ActivateCode.SUCCESS_FROM_FREE_PACKAGE_THRESHOLD
    "error_edit_required" -> ActivateCode.ERROR_EDIT_REQUIRED
    "extended_from_package" -> ActivateCode.SUCCESS_FROM_PACKAGE
    "activated_from_free_limit" -> ActivateCode.SUCCESS_FROM_FREE_LIMIT
    "error_payment_required" -> ActivateCode.ERROR_PAYMENT_REQUIRED
    "activated_from_free_category" -> ActivateCode.SUCCESS_FROM_FREE_CATEGORY
    "error_unknown" -> ActivateCode.ERROR_UNKNOWN
    else -> throw IllegalStateException("Unknown activate code")
}
