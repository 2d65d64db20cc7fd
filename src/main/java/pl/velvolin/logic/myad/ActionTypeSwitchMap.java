/*
 * Maps each ActionType constant to a fixed case number from 1 to 12, so a switch can branch on
 * small ints. The table is filled once, in the static initializer, when the class loads.
 */
package pl.velvolin.logic.myad;

import pl.norravia.data.myads.model.ActionType;

/* Lookup table from ActionType ordinals to switch case indices. */
public final class ActionTypeSwitchMap {
    /**
     * Sized to the enum's constant count and indexed by ordinal. Any constant not assigned below
     * keeps Java's default 0.
     */
    public static final int[] $SwitchMap$pl$olx$data$myads$model$ActionType = new int[ActionType.values().length];

    static {
        // For example, REFRESH's ordinal slot gets 1, so a lookup for REFRESH yields case 1.
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REFRESH.ordinal()] = 1;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REFRESH_FOR_FREE.ordinal()] = 2;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.ACTIVATE.ordinal()] = 3;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.PROMOTE.ordinal()] = 4;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.EDIT.ordinal()] = 5;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REEDIT.ordinal()] = 6;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.DEACTIVATE.ordinal()] = 7;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.REMOVE.ordinal()] = 8;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.GO_TO_STATS.ordinal()] = 9;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.EXTEND.ordinal()] = 10;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.ADD_DELIVERY.ordinal()] = 11;
        $SwitchMap$pl$olx$data$myads$model$ActionType[ActionType.EDIT_DELIVERY.ordinal()] = 12;
    }
}
