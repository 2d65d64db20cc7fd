/*
 * Builds four independent tables over PositionAbsolute in one static block, each sized by values()
 * and indexed by ordinal. The first numbers the sides clockwise from Top, and the second numbers
 * them Top, Bottom, Left, Right. The last two each cover a single axis, and the four locals let
 * every table reuse the same constants.
 */
package com.norravia.ui.widget;

// Ordinal lookup tables for several switches over PositionAbsolute.
public final class PositionAbsoluteMultiSwitchMap {
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute = new int[PositionAbsolute.values().length];
    /**
     * Assigned in the static block below, each to its own new array, so no two tables share
     * storage.
     */
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute$;
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute$$;
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute$$$;

    static {
        PositionAbsolute top = PositionAbsolute.Top;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[top.ordinal()] = 1;
        PositionAbsolute right = PositionAbsolute.Right;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[right.ordinal()] = 2;
        PositionAbsolute bottom = PositionAbsolute.Bottom;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[bottom.ordinal()] = 3;
        PositionAbsolute left = PositionAbsolute.Left;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[left.ordinal()] = 4;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$ = new int[PositionAbsolute.values().length];
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$[top.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$[bottom.ordinal()] = 2;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$[left.ordinal()] = 3;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$[right.ordinal()] = 4;
        // Horizontal-only table: Left 1, Right 2. Top and Bottom stay 0, so a switch on it gives
        // them no case.
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$ = new int[PositionAbsolute.values().length];
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$[left.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$[right.ordinal()] = 2;
        // Vertical-only table: Top 1, Bottom 2. Left and Right stay 0.
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$$ = new int[PositionAbsolute.values().length];
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$$[top.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute$$$[bottom.ordinal()] = 2;
    }
}
