/*
 * Aliases string resources for four rating levels (poor, fair, good and super), plus one text for
 * an empty rating and one for an unavailable store. Each level has four texts: a title, a score
 * title, an "other" description and a "self" description.
 */
package com.norravia.common;

import com.sirmamobile.prodavalnik.R;

/**
 * String resource ids of the rating levels and store links.
 */
public final class AppStrings {
    public static final int ratingEmpty = R.string.rating_empty;
    /**
     * The levels run poor, fair, good, super, and each block keeps the same order of four
     * suffixes, so adding a level means adding all four of its texts.
     */
    public static final int ratingPoorTitle = R.string.rating_poor_title;
    public static final int ratingPoorScoreTitle = R.string.rating_poor_score_title;
    public static final int ratingPoorOtherDesc = R.string.rating_poor_other_desc;
    public static final int ratingPoorSelfDesc = R.string.rating_poor_self_desc;
    public static final int ratingFairTitle = R.string.rating_fair_title;
    public static final int ratingFairScoreTitle = R.string.rating_fair_score_title;
    public static final int ratingFairOtherDesc = R.string.rating_fair_other_desc;
    public static final int ratingFairSelfDesc = R.string.rating_fair_self_desc;
    public static final int ratingGoodTitle = R.string.rating_good_title;
    public static final int ratingGoodScoreTitle = R.string.rating_good_score_title;
    public static final int ratingGoodOtherDesc = R.string.rating_good_other_desc;
    public static final int ratingGoodSelfDesc = R.string.rating_good_self_desc;
    public static final int ratingSuperTitle = R.string.rating_super_title;
    public static final int ratingSuperScoreTitle = R.string.rating_super_score_title;
    public static final int ratingSuperOtherDesc = R.string.rating_super_other_desc;
    public static final int ratingSuperSelfDesc = R.string.rating_super_self_desc;
    /**
     * The only store text; the other seventeen ids here all belong to the rating texts.
     */
    public static final int storeUnavailable = R.string.store_unavailable;
}
