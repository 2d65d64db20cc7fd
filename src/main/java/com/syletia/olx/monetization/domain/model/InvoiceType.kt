package com.syletia.olx.monetization.domain.model

/**
 * Who the invoice is made out to. The companion carries the key and view id mappers.
 */
enum class InvoiceType {
    PRIVATE,
    BUSINESS,
    ;

    companion object
}
