/*
 * Maps UserType ordinals to case numbers with SELLER as 1 and BUYER as 2, the reverse order of
 * UserTypeSwitchMap.
 */
package pl.velvolin.features.safedeal.ui.transaction.list;

import pl.velvolin.features.safedeal.domain.model.enums.UserType;

public final /* synthetic */ class UserTypeReverseSwitchMap {
    public static final /* synthetic */ int[] userTypeOrdinals = new int[UserType.values().length];

    static {
        userTypeOrdinals[UserType.SELLER.ordinal()] = 1;
        userTypeOrdinals[UserType.BUYER.ordinal()] = 2;
    }
}
