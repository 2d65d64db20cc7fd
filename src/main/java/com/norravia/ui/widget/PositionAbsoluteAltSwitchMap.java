/*
 * Maps each PositionAbsolute constant, by ordinal, to a case number: Top 1, Bottom 2, Left 3,
 * Right 4, with unlisted constants reading 0. This numbering differs from the clockwise numbering
 * in PositionAbsoluteSwitchMap.
 */
package com.norravia.ui.widget;

// Ordinal lookup table for switches over PositionAbsolute.
public final class PositionAbsoluteAltSwitchMap {
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute = new int[PositionAbsolute.values().length];

    static {
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Top.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Bottom.ordinal()] = 2;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Left.ordinal()] = 3;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Right.ordinal()] = 4;
    }
}
