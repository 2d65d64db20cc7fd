/*
 * Maps the Compact, Gallery and Grid list item types to case numbers 1, 2 and 3 by ordinal. Any
 * other ListItemType constant reads 0.
 */
package pl.norravia.searchresult;

import pl.velvolin.enums.ListItemType;

/**
 * Ordinal lookup table for switches over {@link ListItemType}.
 */
public final class ListItemTypeSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

    static {
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 1;
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 2;
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Grid.ordinal()] = 3;
    }
}
