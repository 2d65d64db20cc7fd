/*
 * Maps each Transaction.ShippingMethod ordinal to a case number, set once by the static
 * initializer when the class is first used.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.summary;

import pl.velvolin.features.safedeal.domain.model.Transaction;

/**
 * Ordinal lookup table for switches over {@link Transaction.ShippingMethod}.
 */
public final class SellerShippingSummarySwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod = new int[Transaction.ShippingMethod.values().length];

    static {
        // NOVAPOSHTA comes first here and UKRPOSHTA second, the reverse of the other shipping
        // tables, so each number only has meaning with this table.
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.NOVAPOSHTA.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UKRPOSHTA.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.JUSTIN.ordinal()] = 3;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UNKNOWN.ordinal()] = 4;
    }
}
