/*
 * Holds one lookup table that turns a ShippingMethod constant's ordinal into a fixed case number,
 * filled once when the class is first loaded.
 */
package pl.velvolin.features.safedeal.ui.seller.completed;

import pl.velvolin.features.safedeal.domain.model.Transaction.ShippingMethod;

public final /* synthetic */ class ShippingMethodSellerSwitchMap {
    public static final /* synthetic */ int[] shippingMethodOrdinals = new int[ShippingMethod.values().length];

    static {
        // UNKNOWN gets no entry here, so its slot keeps Java's default 0 instead of 1 to 3.
        shippingMethodOrdinals[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals[ShippingMethod.JUSTIN.ordinal()] = 3;
    }
}
