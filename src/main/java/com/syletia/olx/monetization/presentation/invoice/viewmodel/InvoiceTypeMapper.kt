/*
 * Maps InvoiceType values to and from view ids, so a selected view can be turned into a type and a
 * type back into its view.
 */
package com.syletia.olx.monetization.presentation.invoice.viewmodel

import com.syletia.olx.monetization.ViewIds
import com.syletia.olx.monetization.domain.model.InvoiceType

fun InvoiceType.Companion.fromResId(resId: Int): InvoiceType = typeForResId(resId)

/**
 * Any id other than the two invoice-type ids throws IllegalStateException through error().
 */
private fun InvoiceType.Companion.typeForResId(resId: Int): InvoiceType {
    return when (resId) {
        ViewIds.invoiceTypeBusiness -> InvoiceType.BUSINESS
        ViewIds.invoiceTypePrivate -> InvoiceType.PRIVATE
        else -> error("Unsupported resId")
    }
}

fun InvoiceType.toId(): Int {
    return when (this) {
        InvoiceType.BUSINESS -> ViewIds.invoiceTypeBusiness
        InvoiceType.PRIVATE -> ViewIds.invoiceTypePrivate
    }
}
