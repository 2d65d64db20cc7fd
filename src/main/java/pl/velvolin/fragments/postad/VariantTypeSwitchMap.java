/*
 * Gives VARIANT_B the case number 1 and VARIANT_C the number 2, indexed by ordinal; any other
 * VariantType constant reads 0 from the table.
 */
package pl.velvolin.fragments.postad;

import pl.velvolin.logic.post.ThreeVariantsExperiment;

// This file exists for SwitchMap utility classes
public final class VariantTypeSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$logic$post$ThreeVariantsExperiment$VariantType = new int[ThreeVariantsExperiment.VariantType.values().length];

    static {
        $SwitchMap$pl$tablica2$logic$post$ThreeVariantsExperiment$VariantType[ThreeVariantsExperiment.VariantType.VARIANT_B.ordinal()] = 1;
        $SwitchMap$pl$tablica2$logic$post$ThreeVariantsExperiment$VariantType[ThreeVariantsExperiment.VariantType.VARIANT_C.ordinal()] = 2;
    }
}
