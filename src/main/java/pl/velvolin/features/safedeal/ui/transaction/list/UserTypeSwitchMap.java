/*
 * Maps UserType ordinals to case numbers with BUYER as 1 and SELLER as 2; other constants' slots
 * stay at 0.
 */
package pl.velvolin.features.safedeal.ui.transaction.list;

import pl.velvolin.features.safedeal.domain.model.enums.UserType;

public final /* synthetic */ class UserTypeSwitchMap {
    public static final /* synthetic */ int[] userTypeOrdinals = new int[UserType.values().length];

    static {
        userTypeOrdinals[UserType.BUYER.ordinal()] = 1;
        userTypeOrdinals[UserType.SELLER.ordinal()] = 2;
    }
}
