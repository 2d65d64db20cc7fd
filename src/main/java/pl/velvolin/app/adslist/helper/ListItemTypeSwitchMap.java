package pl.velvolin.app.adslist.helper;

import pl.velvolin.enums.ListItemType;

// Maps each ListItemType ordinal to its case index in a switch over ListItemType.
public final class ListItemTypeSwitchMap {

	/**
	 * Sized for every constant. A constant not assigned below keeps 0, which matches no case label
	 * in the switch.
	 */
	public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

	static {
		// Slots are filled from ordinal() when the class loads, so reordering the enum keeps the
		// mapping right.
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 1;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 2;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Grid.ordinal()] = 3;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Job.ordinal()] = 4;
	}

}
