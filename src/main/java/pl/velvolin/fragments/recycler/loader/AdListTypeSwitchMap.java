/*
 * Numbers MyAdListType constants by ordinal for switching: Active 1, Archive 2, Waiting 3,
 * Moderated 4; any unlisted constant reads 0.
 */
package pl.velvolin.fragments.recycler.loader;

import pl.norravia.data.myads.model.MyAdListType;

// This file exists for SwitchMap utility classes
public final class AdListTypeSwitchMap {
    public static final int[] $SwitchMap$pl$olx$data$myads$model$MyAdListType = new int[MyAdListType.values().length];

    static {
        // This order differs from the MyAdListType table in MyAdsSwitchMaps, so numbers from the
        // two tables cannot be swapped.
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Active.ordinal()] = 1;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Archive.ordinal()] = 2;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Waiting.ordinal()] = 3;
        $SwitchMap$pl$olx$data$myads$model$MyAdListType[MyAdListType.Moderated.ordinal()] = 4;
    }
}
