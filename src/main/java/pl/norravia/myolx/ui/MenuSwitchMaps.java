/*
 * Maps MenuItem and DeliveryType constants to small case numbers, so a switch can read
 * array[constant.ordinal()] and branch on that int. Both arrays are filled once, in the static
 * initializer, when the class first loads. Any constant not assigned below keeps the default value
 * 0, which a switch on these values would send to its default branch.
 */
package pl.norravia.myolx.ui;

import com.norravia.common.enums.DeliveryType;

import pl.norravia.myolx.data.MenuItem;

/**
 * Ordinal lookup tables for switches over {@link MenuItem} and {@link DeliveryType}.
 */
public final class MenuSwitchMaps {
    /**
     * Sized from MenuItem.values().length, so adding a constant grows the array without touching
     * this line. The new constant reads 0 until it is given a case number below.
     */
    public static final int[] $SwitchMap$pl$olx$myolx$data$MenuItem = new int[MenuItem.values().length];
    /**
     * Blank final, assigned exactly once in the static block after every MenuItem entry has been
     * set.
     */
    public static final int[] $SwitchMap$com$olx$common$enums$DeliveryType;

    static {
        // Case numbers run 1 through 22 in the order assigned here. For example, ADS_ACTIVE reads
        // 4 at index ADS_ACTIVE.ordinal(). Giving two constants the same number would send them to
        // the same branch.
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.DELIVERY_PL_BG_TRANSACTIONS.ordinal()] = 1;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.DELIVERY_UA_PURCHASES.ordinal()] = 2;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.DELIVERY_UA_SALES.ordinal()] = 3;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.ADS_ACTIVE.ordinal()] = 4;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.ADS_WAITING.ordinal()] = 5;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.ADS_INACTIVE.ordinal()] = 6;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.ADS_MODERATED.ordinal()] = 7;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.MSG_INBOX.ordinal()] = 8;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.MSG_ARCHIVE.ordinal()] = 9;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.RATINGS_SCORE.ordinal()] = 10;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.PAYMENTS_WALLET.ordinal()] = 11;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.PAYMENTS_HISTORY.ordinal()] = 12;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.JOBS_DASHBOARD.ordinal()] = 13;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.JOBS_CANDIDATE_PROFILE.ordinal()] = 14;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.JOBS_PREFERENCES.ordinal()] = 15;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.SETTINGS.ordinal()] = 16;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.HELP.ordinal()] = 17;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.TERMS_CONDITIONS.ordinal()] = 18;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.PRIVACY_POLICY.ordinal()] = 19;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.ABOUT.ordinal()] = 20;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.DELIVERY_RO_PURCHASES.ordinal()] = 21;
        $SwitchMap$pl$olx$myolx$data$MenuItem[MenuItem.DELIVERY_RO_SALES.ordinal()] = 22;
        // Only Poland and Bulgaria get numbers, 1 and 2. Every other DeliveryType constant stays
        // 0.
        $SwitchMap$com$olx$common$enums$DeliveryType = new int[DeliveryType.values().length];
        $SwitchMap$com$olx$common$enums$DeliveryType[DeliveryType.Poland.ordinal()] = 1;
        $SwitchMap$com$olx$common$enums$DeliveryType[DeliveryType.Bulgaria.ordinal()] = 2;
    }
}
