package pl.velvolin.app.newhomepage;

import pl.velvolin.enums.ListItemType;

// Maps each ListItemType ordinal to its case index in a switch over ListItemType.
public final class NewHomepageListItemTypeSwitchMap {

	/**
	 * Filled by ordinal() when the class loads, so reordering the enum is harmless. A new constant
	 * stays 0 until it is added below.
	 */
	public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

	static {
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Grid.ordinal()] = 1;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 2;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 3;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Job.ordinal()] = 4;
	}

}
