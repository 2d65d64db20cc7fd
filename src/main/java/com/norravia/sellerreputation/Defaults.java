package com.norravia.sellerreputation;

/**
 * Fallback resources of the feedback screens, used before a rating is chosen.
 */
public final class Defaults {
    public static final int default_pending_background = R.color.rating_good_pending_background;

    private Defaults() {
    }
}
