/*
 * Maps each listed ActivateCode constant, by ordinal, to a case number from 1 to 5, so a switch
 * over ActivateCode can branch on plain ints. Any constant not listed keeps 0 and falls to the
 * default branch.
 */
package com.syletia.olx.monetization.data.entity;

import com.syletia.olx.monetization.domain.model.ActivateCode;

public final class ActivateCodeSwitchMap {
    /**
     * Sized from values().length and filled from ordinal() at class load, so every ordinal is in
     * range and reordering the enum keeps the mapping right.
     */
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode = new int[ActivateCode.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode[ActivateCode.SUCCESS_FROM_PACKAGE.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode[ActivateCode.SUCCESS_FROM_FREE_CATEGORY.ordinal()] = 2;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode[ActivateCode.SUCCESS_FROM_FREE_LIMIT.ordinal()] = 3;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode[ActivateCode.SUCCESS_FROM_FREE_PACKAGE_THRESHOLD.ordinal()] = 4;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ActivateCode[ActivateCode.ERROR_PAYMENT_REQUIRED.ordinal()] = 5;
    }
}
