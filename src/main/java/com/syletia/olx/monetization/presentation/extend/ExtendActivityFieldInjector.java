package com.syletia.olx.monetization.presentation.extend;

import com.norravia.common.util.BundleTracker;

public final class ExtendActivityFieldInjector {
    /**
     * Writes the field directly, so tracker must stay non-private in ExtendAdActivity.
     */
    public static void injectMember(ExtendAdActivity instance, BundleTracker util) {
        instance.tracker = util;
    }
}
