/*
 * Maps PositionAbsolute constants, by ordinal, to case numbers in clockwise order from Top: Top 1,
 * Right 2, Bottom 3, Left 4. This matches the first table of PositionAbsoluteMultiSwitchMap, and
 * unlisted constants read 0.
 */
package com.norravia.ui.widget;

// Ordinal lookup table for switches over PositionAbsolute.
public final class PositionAbsoluteSwitchMap {
    public static final int[] $SwitchMap$com$olx$ui$widget$PositionAbsolute = new int[PositionAbsolute.values().length];

    static {
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Top.ordinal()] = 1;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Right.ordinal()] = 2;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Bottom.ordinal()] = 3;
        $SwitchMap$com$olx$ui$widget$PositionAbsolute[PositionAbsolute.Left.ordinal()] = 4;
    }
}
