/*
 * Gives each TooltialogPosition constant a case number by ordinal: Top 1, Bottom 2, Start 3, End
 * 4. The length follows values(), so a new constant grows the array, but its entry stays 0 until a
 * line is added here.
 */
package com.norravia.ui.widget;

// Ordinal lookup table for switches over TooltialogPosition.
public final class TooltialogPositionSwitchMap {
    public static final int[] $SwitchMap$com$olx$ui$widget$TooltialogPosition = new int[TooltialogPosition.values().length];

    static {
        $SwitchMap$com$olx$ui$widget$TooltialogPosition[TooltialogPosition.Top.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$TooltialogPosition[TooltialogPosition.Bottom.ordinal()] = 2;
        $SwitchMap$com$olx$ui$widget$TooltialogPosition[TooltialogPosition.Start.ordinal()] = 3;
        $SwitchMap$com$olx$ui$widget$TooltialogPosition[TooltialogPosition.End.ordinal()] = 4;
    }
}
