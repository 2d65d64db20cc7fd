/*
 * Gives each Transaction.PaymentMethod ordinal a case number, written once in the static
 * initializer: CREDIT_CARD 1, CASH_ON_DELIVERY 2, UNKNOWN 3.
 */
package pl.velvolin.features.safedeal.domain.usecase;

import pl.velvolin.features.safedeal.domain.model.Transaction;

/**
 * Ordinal lookup table for switches over {@link Transaction.PaymentMethod}.
 */
public final class PaymentMethodSwitchMap {
    /**
     * Has one slot per constant; a slot left unwritten keeps the int default 0, a value that no
     * entry in this table takes.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod = new int[Transaction.PaymentMethod.values().length];

    static {
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.CASH_ON_DELIVERY.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[Transaction.PaymentMethod.UNKNOWN.ordinal()] = 3;
    }
}
