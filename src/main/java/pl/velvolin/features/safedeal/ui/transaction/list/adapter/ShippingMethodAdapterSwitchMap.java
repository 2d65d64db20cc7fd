/*
 * Holds two lookup tables from ShippingMethod ordinal to case number, both set when the class
 * loads and sized by values().length, so every ordinal indexes in range.
 */
package pl.velvolin.features.safedeal.ui.transaction.list.adapter;

import pl.velvolin.features.safedeal.domain.model.Transaction.ShippingMethod;

public final /* synthetic */ class ShippingMethodAdapterSwitchMap {
    public static final /* synthetic */ int[] shippingMethodOrdinals = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals2 = new int[ShippingMethod.values().length];

    static {
        // The first table lists NOVAPOSHTA before UKRPOSHTA, so NOVAPOSHTA reads 1 and UKRPOSHTA
        // reads 2.
        shippingMethodOrdinals[ShippingMethod.NOVAPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals[ShippingMethod.UKRPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals[ShippingMethod.UNKNOWN.ordinal()] = 4;
        // The second table swaps those two: UKRPOSHTA reads 1 and NOVAPOSHTA 2; JUSTIN and UNKNOWN
        // get the same numbers in both tables.
        shippingMethodOrdinals2[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals2[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals2[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals2[ShippingMethod.UNKNOWN.ordinal()] = 4;
    }
}
