/*
 * Holds a table from VariantType ordinals to switch case numbers, filled once when the class is
 * initialized.
 */
package com.syletia.olx.monetization.domain.model;

import com.syletia.olx.monetization.data.model.VariantType;

// Case indices for switches over VariantType, keyed by ordinal.
public final class VariantTypeSwitchMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$VariantType;

    static {
        // Sized to the number of VariantType constants. Constants other than BUSINESS, PREMIUM and
        // MEGA keep 0, while those three get 1, 2 and 3.
        final int[] $ordinals = new int[VariantType.values().length];
        $ordinals[VariantType.BUSINESS.ordinal()] = 1;
        $ordinals[VariantType.PREMIUM.ordinal()] = 2;
        $ordinals[VariantType.MEGA.ordinal()] = 3;
        $SwitchMap$com$syletia$olx$monetization$data$model$VariantType = $ordinals;
    }
}
