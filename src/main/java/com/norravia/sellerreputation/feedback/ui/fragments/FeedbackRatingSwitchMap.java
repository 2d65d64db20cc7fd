/*
 * Maps FeedbackRating constants by ordinal to case numbers: Bad to 1, Good to 2, Great to 3. Any
 * other constant stays 0.
 */
package com.norravia.sellerreputation.feedback.ui.fragments;

import com.norravia.sellerreputation.feedback.FeedbackRating;

public final class FeedbackRatingSwitchMap {
    /**
     * The array is sized from values().length, so every ordinal indexes inside it.
     */
    public static final int[] $SwitchMap$com$olx$sellerreputation$feedback$FeedbackRating = new int[FeedbackRating.values().length];

    static {
        $SwitchMap$com$olx$sellerreputation$feedback$FeedbackRating[FeedbackRating.Bad.ordinal()] = 1;
        $SwitchMap$com$olx$sellerreputation$feedback$FeedbackRating[FeedbackRating.Good.ordinal()] = 2;
        $SwitchMap$com$olx$sellerreputation$feedback$FeedbackRating[FeedbackRating.Great.ordinal()] = 3;
    }
}
