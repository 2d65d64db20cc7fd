/*
 * Holds a lookup table from each Status ordinal to a case number: SUCCESS is 1, OFFLINE 2, ERROR
 * 3, and any other constant keeps the default of 0.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import com.syletia.olx.monetization.domain.model.Status;

/**
 * Switch map for the status enum.
 */
public final class StatusSwitchMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$domain$model$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Status[Status.OFFLINE.ordinal()] = 2;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Status[Status.ERROR.ordinal()] = 3;
    }
}
