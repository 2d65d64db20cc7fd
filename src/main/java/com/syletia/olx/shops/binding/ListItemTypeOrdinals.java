/*
 * Gives each ListItemType constant a case number looked up by its ordinal: Compact maps to 1,
 * Gallery to 2 and Grid to 3.
 */
package com.syletia.olx.shops.binding;

import pl.velvolin.enums.ListItemType;

/**
 * Maps {@link ListItemType} ordinals to switch case numbers.
 */
public final class ListItemTypeOrdinals {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index; any constant not set
     * below keeps the default 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

    static {
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 1;
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 2;
        $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Grid.ordinal()] = 3;
    }
}
