/*
 * Maps each PaymentStatus ordinal to a case number, set once by the static initializer: REJECTED
 * 1, PENDING 2, NEEDS_CONFIRMATION 3, FINISHED 4.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment;

import pl.velvolin.features.safedeal.domain.model.enums.PaymentStatus;

/**
 * Ordinal lookup table for switches over {@link PaymentStatus}.
 */
public final class PaymentStatusSwitchMap {
    /**
     * Indexed by ordinal, so PENDING reads the 2 stored at PENDING.ordinal(); any status without
     * an entry reads 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$PaymentStatus = new int[PaymentStatus.values().length];

    static {
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$PaymentStatus[PaymentStatus.REJECTED.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$PaymentStatus[PaymentStatus.PENDING.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$PaymentStatus[PaymentStatus.NEEDS_CONFIRMATION.ordinal()] = 3;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$PaymentStatus[PaymentStatus.FINISHED.ordinal()] = 4;
    }
}
