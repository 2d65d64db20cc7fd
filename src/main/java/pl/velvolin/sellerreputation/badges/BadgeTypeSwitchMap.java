/*
 * Holds four separate ordinal-to-case tables for BadgeType, each marking only Delivery as case 1.
 * Every other badge type maps to 0.
 */
package pl.velvolin.sellerreputation.badges;

/* Lookup tables from BadgeType ordinals to switch case indices. */
public final class BadgeTypeSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType = new int[BadgeType.values().length];
    /**
     * The three suffixed tables are declared without initializers and created in the static block,
     * each sized to the enum's constant count.
     */
    public static final int[] $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$;
    public static final int[] $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$;
    public static final int[] $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$$;

    static {
        // One Delivery reference serves all four tables, so each table gets the same ordinal slot.
        BadgeType type = BadgeType.Delivery;
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType[type.ordinal()] = 1;
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$ = new int[BadgeType.values().length];
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$[type.ordinal()] = 1;
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$ = new int[BadgeType.values().length];
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$[type.ordinal()] = 1;
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$$ = new int[BadgeType.values().length];
        $SwitchMap$pl$tablica2$sellerreputation$badges$BadgeType$$$[type.ordinal()] = 1;
    }
}
