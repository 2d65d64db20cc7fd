/*
 * Collects the drawable resource ids for the progress bar, the summary images, the text input
 * background, the user photo placeholder and the three rating icons.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * Drawables of the seller reputation screens.
 */
public final class DrawableRes {
    public static final int rating_progress_bar = R.drawable.rating_progress_bar;
    public static final int summary_alternative_image = R.drawable.summary_alternative_image;
    public static final int summary_good_image = R.drawable.summary_good_image;
    public static final int summary_great_image = R.drawable.summary_great_image;
    public static final int text_input_background = R.drawable.text_input_background;
    public static final int user_photo_placeholder = R.drawable.user_photo_placeholder;
    /**
     * The rating icons follow the same bad, good and great levels as the backgrounds in Colors.
     */
    public static final int ratingBad = R.drawable.rating_bad;
    public static final int ratingGood = R.drawable.rating_good;
    public static final int ratingGreat = R.drawable.rating_great;

    private DrawableRes() {
    }
}
