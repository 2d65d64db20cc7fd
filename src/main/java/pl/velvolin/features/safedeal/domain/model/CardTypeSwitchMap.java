/*
 * Holds two tables indexed by CardType ordinal that give each card type a small case number,
 * filled once by the static initializer when the class is first used. Both tables map VISA to 1
 * and MASTER_CARD to 2.
 */
package pl.velvolin.features.safedeal.domain.model;

import pl.velvolin.features.safedeal.data.api.CardType;

/**
 * Ordinal lookup tables for switches over {@link CardType}.
 */
public final class CardTypeSwitchMap {
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType = new int[CardType.values().length];
    /**
     * Unlike the first table, this one also maps UNKNOWN, to 3; in the first table UNKNOWN is
     * never written and reads the int default 0.
     */
    public static final int[] $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType$;

    static {
        CardType visa = CardType.VISA;
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType[visa.ordinal()] = 1;
        CardType masterCard = CardType.MASTER_CARD;
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType[masterCard.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType$ = new int[CardType.values().length];
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType$[visa.ordinal()] = 1;
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType$[masterCard.ordinal()] = 2;
        $SwitchMap$pl$tablica2$features$safedeal$data$api$CardType$[CardType.UNKNOWN.ordinal()] = 3;
    }
}
