/*
 * Holds three int arrays, each sized to the number of FeedbackPageType constants and indexed by
 * ordinal, that map constants to small case numbers. The first two arrays mark only Summary, with
 * 1. The third maps Welcome, Rating, TextInput and BoughtItem to 1 through 4. Any constant not set
 * stays 0.
 */
package com.norravia.sellerreputation.feedback.ui;

public final class FeedbackPageTypeSwitchMap {
    public static final int[] $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType = new int[FeedbackPageType.values().length];
    public static final int[] $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$;
    public static final int[] $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$;

    static {
        FeedbackPageType type = FeedbackPageType.Summary;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType[type.ordinal()] = 1;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$ = new int[FeedbackPageType.values().length];
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$[type.ordinal()] = 1;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$ = new int[FeedbackPageType.values().length];
        // Example: FeedbackPageType.TextInput.ordinal() indexes this third array and yields 3.
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$[FeedbackPageType.Welcome.ordinal()] = 1;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$[FeedbackPageType.Rating.ordinal()] = 2;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$[FeedbackPageType.TextInput.ordinal()] = 3;
        $SwitchMap$com$olx$sellerreputation$feedback$ui$FeedbackPageType$$[FeedbackPageType.BoughtItem.ordinal()] = 4;
    }
}
