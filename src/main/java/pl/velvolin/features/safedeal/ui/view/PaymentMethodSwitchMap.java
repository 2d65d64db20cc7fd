/*
 * Maps PaymentMethod ordinals to case numbers: CREDIT_CARD 1, CASH_ON_DELIVERY 2, UNKNOWN 3; a
 * constant with no entry reads Java's default 0.
 */
package pl.velvolin.features.safedeal.ui.view;

import pl.velvolin.features.safedeal.domain.model.Transaction.PaymentMethod;

public final /* synthetic */ class PaymentMethodSwitchMap {
    public static final /* synthetic */ int[] paymentMethodOrdinals = new int[PaymentMethod.values().length];

    static {
        paymentMethodOrdinals[PaymentMethod.CREDIT_CARD.ordinal()] = 1;
        paymentMethodOrdinals[PaymentMethod.CASH_ON_DELIVERY.ordinal()] = 2;
        paymentMethodOrdinals[PaymentMethod.UNKNOWN.ordinal()] = 3;
    }
}
