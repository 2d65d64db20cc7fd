package com.syletia.olx.monetization.presentation.payment;

import com.norravia.common.util.BundleTracker;

public final class PromoteAdActivityFieldInjector {
    /**
     * Writes the field directly, so tracker must stay non-private in PromoteAdActivity.
     */
    public static void injectMember(PromoteAdActivity instance, BundleTracker util) {
        instance.tracker = util;
    }
}
