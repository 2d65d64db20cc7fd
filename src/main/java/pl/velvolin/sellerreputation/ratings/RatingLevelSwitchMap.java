package pl.velvolin.sellerreputation.ratings;

import com.norravia.common.misc.sellerreputation.ratings.RatingLevel;

/* Lookup table from RatingLevel ordinals to switch case indices. */
public final class RatingLevelSwitchMap {
    public static final int[] $SwitchMap$com$olx$common$misc$sellerreputation$ratings$RatingLevel = new int[RatingLevel.values().length];

    static {
        // Only None gets case 1; other RatingLevel ordinals stay 0 and fall to the default branch.
        $SwitchMap$com$olx$common$misc$sellerreputation$ratings$RatingLevel[RatingLevel.None.ordinal()] = 1;
    }
}
