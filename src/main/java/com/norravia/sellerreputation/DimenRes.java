/*
 * Collects the dimension resource ids for counts, summaries, rating buckets, text input and user
 * photos; counts and summaries each have a plain and a highlighted padding.
 */
package com.norravia.sellerreputation;

import com.sirmamobile.prodavalnik.R;

/**
 * Dimensions of the seller reputation screens.
 */
public final class DimenRes {
    public static final int count_padding = R.dimen.count_padding;
    public static final int count_padding_highlighted = R.dimen.count_padding_highlighted;
    public static final int rating_bucket_spacing = R.dimen.rating_bucket_spacing;
    public static final int summary_padding = R.dimen.summary_padding;
    public static final int summary_padding_highlighted = R.dimen.summary_padding_highlighted;
    public static final int text_input_padding = R.dimen.text_input_padding;
    public static final int user_photo_size = R.dimen.user_photo_size;

    /**
     * No instances; the class only carries constants.
     */
    private DimenRes() {
    }
}
