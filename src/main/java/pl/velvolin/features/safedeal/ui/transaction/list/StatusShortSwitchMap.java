/*
 * Maps each StatusShort constant's ordinal to a case number: waiting 1, accepted 2, rejected 3;
 * any other constant's slot stays at 0.
 */
package pl.velvolin.features.safedeal.ui.transaction.list;

import pl.velvolin.features.safedeal.domain.model.Transaction.StatusShort;

public final /* synthetic */ class StatusShortSwitchMap {
    public static final /* synthetic */ int[] statusShortOrdinals = new int[StatusShort.values().length];

    static {
        statusShortOrdinals[StatusShort.waiting.ordinal()] = 1;
        statusShortOrdinals[StatusShort.accepted.ordinal()] = 2;
        statusShortOrdinals[StatusShort.rejected.ordinal()] = 3;
    }
}
