/*
 * Maps InvoiceType ordinals to switch case numbers, PRIVATE to 1 and BUSINESS to 2; any other
 * constant keeps 0, the default case.
 */
package com.syletia.olx.monetization.data.entity;

import com.syletia.olx.monetization.domain.model.InvoiceType;

public final class InvoiceTypeSwitchMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType = new int[InvoiceType.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType[InvoiceType.PRIVATE.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$InvoiceType[InvoiceType.BUSINESS.ordinal()] = 2;
    }
}
