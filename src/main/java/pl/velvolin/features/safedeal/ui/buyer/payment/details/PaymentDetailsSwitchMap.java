/*
 * Builds five tables indexed by enum ordinal, filled in order by one static initializer that runs
 * once when the class is first used. Three tables cover Transaction.PaymentMethod, one covers
 * ConfirmationType and one covers Transaction.ShippingMethod. The payment-method constants are
 * read into locals once and reused for all three payment tables, so the same ordinals are written
 * in each.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details;

import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.domain.model.enums.ConfirmationType;

/**
 * Ordinal lookup tables for switches over {@link Transaction.PaymentMethod},
 * {@link ConfirmationType} and {@link Transaction.ShippingMethod}.
 */
public final class PaymentDetailsSwitchMap {
    /**
     * This is the first payment table. Only CREDIT_CARD (1) and CASH_ON_DELIVERY (2) are written,
     * so UNKNOWN reads 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod = new int[Transaction.PaymentMethod.values().length];
    /**
     * Each blank final below is assigned once in the static block, right before its entries are
     * written.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$;
    /**
     * LOOKUP maps to 1 and THREE_DS to 2; any other confirmation type reads 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$ConfirmationType;
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$$;
    /**
     * The shipping numbers are UKRPOSHTA 1, NOVAPOSHTA 2, JUSTIN 3 and UNKNOWN 4. This matches
     * ShippingMethodSwitchMap but not SellerShippingSummarySwitchMap, so the tables cannot be
     * swapped.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod;

    static {
        Transaction.PaymentMethod creditCard = Transaction.PaymentMethod.CREDIT_CARD;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[creditCard.ordinal()] = 1;
        Transaction.PaymentMethod cashOnDelivery = Transaction.PaymentMethod.CASH_ON_DELIVERY;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod[cashOnDelivery.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$ = new int[Transaction.PaymentMethod.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$[creditCard.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$[cashOnDelivery.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$ConfirmationType = new int[ConfirmationType.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$ConfirmationType[ConfirmationType.LOOKUP.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$enums$ConfirmationType[ConfirmationType.THREE_DS.ordinal()] = 2;
        // This is the third payment table, with the same two entries as the first two; for
        // example, CASH_ON_DELIVERY.ordinal() indexes a 2 in each of them.
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$$ = new int[Transaction.PaymentMethod.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$$[creditCard.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$PaymentMethod$$[cashOnDelivery.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod = new int[Transaction.ShippingMethod.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.JUSTIN.ordinal()] = 3;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UNKNOWN.ordinal()] = 4;
    }
}
