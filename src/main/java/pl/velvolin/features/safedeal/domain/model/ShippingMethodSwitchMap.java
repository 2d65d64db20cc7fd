/*
 * Maps each Transaction.ShippingMethod ordinal to a case number from 1 to 4, set once in the
 * static initializer when the class is first loaded.
 */
package pl.velvolin.features.safedeal.domain.model;

/**
 * Ordinal lookup table for switches over {@link Transaction.ShippingMethod}.
 */
public final class ShippingMethodSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index; a constant with no entry below would
     * read 0, the int default, which no entry here uses.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod = new int[Transaction.ShippingMethod.values().length];

    static {
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UKRPOSHTA.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.NOVAPOSHTA.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.JUSTIN.ordinal()] = 3;
        $SwitchMap$pl$tablica2$features$safedeal$domain$model$Transaction$ShippingMethod[Transaction.ShippingMethod.UNKNOWN.ordinal()] = 4;
    }
}
