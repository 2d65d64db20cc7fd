/*
 * Aliases seven rating colours, and the levels don't follow one scheme: poor and fair each have a
 * tip colour, only fair has separate score and bucket colours, and good and super have one colour
 * each.
 */
package com.norravia.common;

import com.sirmamobile.prodavalnik.R;

/**
 * Colour resource ids of the rating levels.
 */
public final class CommonColors {
    public static final int ratingPoor = R.color.rating_poor;
    public static final int ratingPoorTip = R.color.rating_poor_tip;
    public static final int ratingFairScore = R.color.rating_fair_score;
    public static final int ratingFairBucket = R.color.rating_fair_bucket;
    public static final int ratingFairTip = R.color.rating_fair_tip;
    public static final int ratingGood = R.color.rating_good;
    public static final int ratingSuper = R.color.rating_super;
}
