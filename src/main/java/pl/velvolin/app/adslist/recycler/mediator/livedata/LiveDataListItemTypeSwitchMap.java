package pl.velvolin.app.adslist.recycler.mediator.livedata;

import pl.velvolin.enums.ListItemType;

// Maps each ListItemType ordinal to its case index in a switch over ListItemType.
public final class LiveDataListItemTypeSwitchMap {

	public static final int[] $SwitchMap$pl$tablica2$enums$ListItemType = new int[ListItemType.values().length];

	static {
		// Grid is not assigned here, so its slot stays 0 and it matches none of the three cases.
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Gallery.ordinal()] = 1;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Job.ordinal()] = 2;
		$SwitchMap$pl$tablica2$enums$ListItemType[ListItemType.Compact.ordinal()] = 3;
	}

}
