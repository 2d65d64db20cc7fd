/*
 * Holds a lookup table, filled once when the class loads, that switch statements over ListItemType
 * index by ordinal.
 */
package pl.velvolin.filtering;

import pl.velvolin.enums.ListItemType;

// Maps ListItemType ordinals to switch case indices.
public final class ListItemTypeSwitchMap {
   /**
    * Sized to the enum, so constants left out here stay 0 and match no case.
    */
   public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

   static {
      $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 1;
      $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 2;
      $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Grid.ordinal()] = 3;
      $SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Job.ordinal()] = 4;
   }
}
