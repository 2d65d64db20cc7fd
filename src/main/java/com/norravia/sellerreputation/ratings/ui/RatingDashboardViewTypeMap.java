/*
 * Turns each RatingDashboardAdapter.ViewType constant into a small case number for a switch. The
 * array is sized by values() and indexed by ordinal(), so reordering the enum needs no change
 * here. RatingHeader maps to 1 and ReviewItem to 4, and any constant not listed keeps the int
 * default 0, which matches no case.
 */
package com.norravia.sellerreputation.ratings.ui;

// Ordinal lookup table for switches over RatingDashboardAdapter.ViewType.
public final class RatingDashboardViewTypeMap {
    public static final int[] $SwitchMap$com$olx$sellerreputation$ratings$ui$RatingDashboardAdapter$ViewType = new int[RatingDashboardAdapter.ViewType.values().length];

    static {
        $SwitchMap$com$olx$sellerreputation$ratings$ui$RatingDashboardAdapter$ViewType[RatingDashboardAdapter.ViewType.RatingHeader.ordinal()] = 1;
        $SwitchMap$com$olx$sellerreputation$ratings$ui$RatingDashboardAdapter$ViewType[RatingDashboardAdapter.ViewType.ReviewHeader.ordinal()] = 2;
        $SwitchMap$com$olx$sellerreputation$ratings$ui$RatingDashboardAdapter$ViewType[RatingDashboardAdapter.ViewType.ReviewEmpty.ordinal()] = 3;
        $SwitchMap$com$olx$sellerreputation$ratings$ui$RatingDashboardAdapter$ViewType[RatingDashboardAdapter.ViewType.ReviewItem.ordinal()] = 4;
    }
}
