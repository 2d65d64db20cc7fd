/*
 * Maps three AdStatus constants, by ordinal, to case numbers 1 to 3; any other constant reads 0,
 * since the array is sized to all values and left otherwise unset.
 */
package pl.velvolin.fragments.myaccount;

import pl.velvolin.data.openapi.AdStatus;

// This file exists for SwitchMap utility classes
public final class AdStatusSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$data$openapi$AdStatus = new int[AdStatus.values().length];

    static {
        $SwitchMap$pl$tablica2$data$openapi$AdStatus[AdStatus.REMOVED_BY_USER.ordinal()] = 1;
        $SwitchMap$pl$tablica2$data$openapi$AdStatus[AdStatus.OUTDATED.ordinal()] = 2;
        $SwitchMap$pl$tablica2$data$openapi$AdStatus[AdStatus.REMOVED_BY_MODERATOR.ordinal()] = 3;
    }
}
