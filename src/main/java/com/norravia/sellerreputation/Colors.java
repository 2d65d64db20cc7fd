/*
 * Holds the color resource ids for the bad, good and great rating choices, each with a normal and
 * a pending background, so feedback code can refer to them by name.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * Colours of the feedback rating choices.
 */
public final class Colors {
    public static final int ratingBadBackground = R.color.rating_bad_background;
    public static final int ratingBadPendingBackground = R.color.rating_bad_pending_background;
    public static final int ratingGoodBackground = R.color.rating_good_background;
    public static final int ratingGoodPendingBackground = R.color.rating_good_pending_background;
    public static final int ratingGreatBackground = R.color.rating_great_background;
    public static final int ratingGreatPendingBackground = R.color.rating_great_pending_background;

    /**
     * Private, so the class is never instantiated and only its constants are used.
     */
    private Colors() {
    }
}
