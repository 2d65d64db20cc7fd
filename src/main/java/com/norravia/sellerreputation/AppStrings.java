/*
 * Gathers the R.string ids used by the feedback and rating screens as constants, so that code can
 * use them from this package.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * String resource ids of the feedback and rating screens.
 */
public final class AppStrings {
    public static final int anonymous_buyer = R.string.anonymous_buyer;
    /**
     * Some constants are renamed to camelCase, such as emptyDescAll for empty_desc_all. Others
     * keep the resource name as it is.
     */
    public static final int emptyDescAll = R.string.empty_desc_all;
    public static final int emptyDescNegative = R.string.empty_desc_negative;
    public static final int emptyDescPositive = R.string.empty_desc_positive;
    public static final int no_reply = R.string.no_reply;
    /**
     * There are three rating labels: bad, good and great.
     */
    public static final int ratingBadLabel = R.string.rating_bad_label;
    public static final int ratingGoodLabel = R.string.rating_good_label;
    public static final int ratingGreatLabel = R.string.rating_great_label;
    public static final int ratingTitle = R.string.rating_title;
    public static final int reviewDateWithCategory = R.string.review_date_with_category;
    /**
     * Summary strings come in title and footer pairs for alternative, good and great.
     */
    public static final int summary_alternative_footer = R.string.summary_alternative_footer;
    public static final int summary_alternative_title = R.string.summary_alternative_title;
    public static final int summary_good_footer = R.string.summary_good_footer;
    public static final int summary_good_title = R.string.summary_good_title;
    public static final int summary_great_footer = R.string.summary_great_footer;
    public static final int summary_great_title = R.string.summary_great_title;
    /**
     * Only the bad level has a description and a hint. Good and great have footers only.
     */
    public static final int text_bad_desc = R.string.text_bad_desc;
    public static final int text_bad_footer = R.string.text_bad_footer;
    public static final int text_bad_hint = R.string.text_bad_hint;
    public static final int text_good_footer = R.string.text_good_footer;
    public static final int text_great_footer = R.string.text_great_footer;
    public static final int text_input_char_count = R.string.text_input_char_count;
}
