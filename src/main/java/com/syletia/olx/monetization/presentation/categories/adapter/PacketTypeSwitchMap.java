/*
 * Holds a lookup table from each PacketType ordinal to a case number: BASE gives 1, MEGA gives 2,
 * and any other constant keeps the array default of 0.
 */
package com.syletia.olx.monetization.presentation.categories.adapter;

import com.syletia.olx.monetization.data.model.PacketType;

/**
 * Switch map for the packet type enum.
 */
public final class PacketTypeSwitchMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$PacketType = new int[PacketType.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$data$model$PacketType[PacketType.BASE.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$data$model$PacketType[PacketType.MEGA.ordinal()] = 2;
    }
}
