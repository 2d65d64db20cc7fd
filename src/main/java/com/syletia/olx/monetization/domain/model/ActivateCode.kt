/*
 * Outcome of an offer activation: four success sources and four error kinds. The empty companion
 * allows extensions on ActivateCode.Companion.
 */
package com.syletia.olx.monetization.domain.model

enum class ActivateCode {
    SUCCESS_FROM_PACKAGE,
    SUCCESS_FROM_FREE_LIMIT,
    SUCCESS_FROM_FREE_CATEGORY,
    SUCCESS_FROM_FREE_PACKAGE_THRESHOLD,
    ERROR_PAYMENT_REQUIRED,
    ERROR_EDIT_REQUIRED,
    ERROR_VALIDATION,
    ERROR_UNKNOWN,
    ;

    companion object
}
