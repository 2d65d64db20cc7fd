/*
 * Maps each InvoiceType ordinal to a switch case number: BUSINESS to 1 and PRIVATE to 2, while any
 * other constant keeps the default 0.
 */
package com.syletia.olx.monetization.presentation.invoice.viewmodel;

import com.syletia.olx.monetization.domain.model.InvoiceType;

// Ordinal lookup table for switches over InvoiceType.
public final class InvoiceTypeMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType = new int[InvoiceType.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType[InvoiceType.BUSINESS.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType[InvoiceType.PRIVATE.ordinal()] = 2;
    }
}
