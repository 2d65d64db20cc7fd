/*
 * Holds lookup tables that turn Provider and ProviderStatus constants into case numbers, indexed
 * by ordinal; any constant left unset keeps the array default of 0. The Provider table numbers
 * QIWI, EASYPAY, MULTIBANCO, MB_WAY, PAYSHOP and PAYNET as 1 to 6. There are four ProviderStatus
 * tables. The first two map only OK to 1. The last two each map NO_MBWAY, USER_HAS_NO_PHONE and
 * GENERAL_ERROR to 1, 2 and 3. Every array is sized by values().length, so every ordinal is a
 * valid index.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import com.syletia.olx.monetization.domain.model.Provider;
import com.syletia.olx.monetization.domain.model.ProviderStatus;

/**
 * Switch maps for the provider and provider status enums.
 */
public final class ProviderSwitchMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$Provider = new int[Provider.values().length];
    /**
     * The four status tables are final but have no initializer, so the static block must assign
     * each exactly once.
     */
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus;
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$;
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$;
    public static final int[] $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$$;

    static {
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.QIWI.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.EASYPAY.ordinal()] = 2;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.MULTIBANCO.ordinal()] = 3;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.MB_WAY.ordinal()] = 4;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.PAYSHOP.ordinal()] = 5;
        $SwitchMap$com$syletia$olx$monetization$domain$model$Provider[Provider.PAYNET.ordinal()] = 6;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus = new int[ProviderStatus.values().length];
        // The same status variable fills the second table, so both of the first two tables hold
        // only OK as 1; for example, looking up GENERAL_ERROR in either returns 0.
        ProviderStatus status = ProviderStatus.OK;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus[status.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$ = new int[ProviderStatus.values().length];
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$[status.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$ = new int[ProviderStatus.values().length];
        // status1 to status3 are reused for the fourth table, so the third and fourth tables end
        // up with identical numbering.
        ProviderStatus status1 = ProviderStatus.NO_MBWAY;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$[status1.ordinal()] = 1;
        ProviderStatus status2 = ProviderStatus.USER_HAS_NO_PHONE;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$[status2.ordinal()] = 2;
        ProviderStatus status3 = ProviderStatus.GENERAL_ERROR;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$[status3.ordinal()] = 3;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$$ = new int[ProviderStatus.values().length];
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$$[status1.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$$[status2.ordinal()] = 2;
        $SwitchMap$com$syletia$olx$monetization$domain$model$ProviderStatus$$$[status3.ordinal()] = 3;
    }
}
