/*
 * Holds two int tables indexed by enum ordinal: MyAdListType constants get case numbers 1 to 4,
 * and ActionType constants get 1 to 8, so code can switch on these small numbers.
 */
package pl.velvolin.fragments.lists;

import pl.norravia.data.myads.model.ActionType;
import pl.norravia.data.myads.model.MyAdListType;

// This file exists for SwitchMap utility classes
public final class MyAdsSwitchMaps {
    /**
     * Sized from values() when the class loads, so any constant not listed keeps the default 0.
     */
    public static final int[] $SwitchMap$pl$olx$data$myads$model$MyAdListType = new int[MyAdListType.values().length];
    public static final int[] $SwitchMap$pl$olx$data$myads$model$ActionType;

    static {
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Active.ordinal()] = 1;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Waiting.ordinal()] = 2;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Moderated.ordinal()] = 3;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Archive.ordinal()] = 4;
        // This table uses its own numbering, so a number read from one table means nothing in the
        // other.
        $SwitchMap$pl$olx$data$myads$model$ActionType = new int[ActionType.values().length];
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REFRESH.ordinal()] = 1;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REFRESH_FOR_FREE.ordinal()] = 2;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.EXTEND.ordinal()] = 3;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.PROMOTE.ordinal()] = 4;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.EDIT.ordinal()] = 5;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REMOVE.ordinal()] = 6;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.ACTIVATE.ordinal()] = 7;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.DEACTIVATE.ordinal()] = 8;
    }
}
