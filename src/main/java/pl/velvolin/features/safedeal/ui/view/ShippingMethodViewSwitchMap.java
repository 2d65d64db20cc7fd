/*
 * Holds ten lookup tables from ShippingMethod ordinal to case number, all filled in one static
 * block when the class is first loaded. Each table gives the same numbers: UKRPOSHTA 1, NOVAPOSHTA
 * 2, JUSTIN 3, UNKNOWN 4. Because each table is its own array, changing an entry in one leaves the
 * other nine as they were.
 */
package pl.velvolin.features.safedeal.ui.view;

import pl.velvolin.features.safedeal.domain.model.Transaction.ShippingMethod;

public final /* synthetic */ class ShippingMethodViewSwitchMap {
    /**
     * Each array has one slot per ShippingMethod constant, so indexing by any constant's ordinal
     * stays in bounds even if constants are added; such new constants read 0 until given an entry.
     */
    public static final /* synthetic */ int[] shippingMethodOrdinals = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals2 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals3 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals4 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals5 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals6 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals7 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals8 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals9 = new int[ShippingMethod.values().length];
    public static final /* synthetic */ int[] shippingMethodOrdinals10 = new int[ShippingMethod.values().length];

    static {
        // Lookup goes by ordinal, not name: table[m.ordinal()] for m = JUSTIN returns 3 whatever
        // position JUSTIN holds in the enum.
        shippingMethodOrdinals[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals[ShippingMethod.JUSTIN.ordinal()] = 3;
        // UNKNOWN gets a real entry of 4 here, unlike ShippingMethodSellerSwitchMap, where its
        // slot stays 0.
        shippingMethodOrdinals[ShippingMethod.UNKNOWN.ordinal()] = 4;
        // The second to tenth tables repeat the first table's values exactly; they differ only in
        // which array is written.
        shippingMethodOrdinals2[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals2[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals2[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals2[ShippingMethod.UNKNOWN.ordinal()] = 4;
        shippingMethodOrdinals3[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals3[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals3[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals3[ShippingMethod.UNKNOWN.ordinal()] = 4;
        shippingMethodOrdinals4[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals4[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals4[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals4[ShippingMethod.UNKNOWN.ordinal()] = 4;
        // The order of these writes does not matter, since each one targets a distinct slot of a
        // distinct array.
        shippingMethodOrdinals5[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals5[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals5[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals5[ShippingMethod.UNKNOWN.ordinal()] = 4;
        shippingMethodOrdinals6[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals6[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals6[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals6[ShippingMethod.UNKNOWN.ordinal()] = 4;
        shippingMethodOrdinals7[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals7[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals7[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals7[ShippingMethod.UNKNOWN.ordinal()] = 4;
        // The values 1 to 4 are case labels only; they carry no meaning as indexes or counts.
        shippingMethodOrdinals8[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals8[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals8[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals8[ShippingMethod.UNKNOWN.ordinal()] = 4;
        shippingMethodOrdinals9[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals9[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals9[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals9[ShippingMethod.UNKNOWN.ordinal()] = 4;
        // The tenth table closes the block; after it, all ten arrays hold four non-zero slots each
        // and zeros for any other constant.
        shippingMethodOrdinals10[ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        shippingMethodOrdinals10[ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        shippingMethodOrdinals10[ShippingMethod.JUSTIN.ordinal()] = 3;
        shippingMethodOrdinals10[ShippingMethod.UNKNOWN.ordinal()] = 4;
    }
}
