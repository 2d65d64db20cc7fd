/*
 * Maps invoice types between wire keys and InvoiceType; fromKey throws on any key other than
 * "private" or "business", and toKey covers both enum cases.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.InvoiceType

fun InvoiceType.Companion.fromKey(s: String) = when (s) {
    "private" -> InvoiceType.PRIVATE
    "business" -> InvoiceType.BUSINESS
    else -> error("unknown invoice type")
}

fun toKey(type: InvoiceType) = when (type) {
    InvoiceType.PRIVATE -> "private"
    InvoiceType.BUSINESS -> "business"
}
