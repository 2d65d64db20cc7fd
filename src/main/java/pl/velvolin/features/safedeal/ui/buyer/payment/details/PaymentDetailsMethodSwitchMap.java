/*
 * Gives each Transaction.PaymentMethod ordinal a case number, written once in the static
 * initializer, with the same three values as PaymentMethodSwitchMap.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details;

import pl.velvolin.features.safedeal.domain.model.Transaction;

/**
 * Ordinal lookup table for switches over {@link Transaction.PaymentMethod}.
 */
public final class PaymentDetailsMethodSwitchMap {
    /**
     * Each of the three listed methods gets a distinct nonzero value; unwritten slots stay 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod = new int[Transaction.PaymentMethod.values().length];

    static {
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.CASH_ON_DELIVERY.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.UNKNOWN.ordinal()] = 3;
    }
}
