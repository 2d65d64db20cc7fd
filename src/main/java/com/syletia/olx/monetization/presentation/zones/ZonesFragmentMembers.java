/*
 * Assigns the given BundleTracker to a ZonesFragment's trackingHelper field, so injection can set
 * it from outside.
 */
package com.syletia.olx.monetization.presentation.zones;

import com.norravia.common.util.BundleTracker;

public final class ZonesFragmentMembers {
    public static void injectUtilProvider(ZonesFragment instance, BundleTracker utilProvider) {
        instance.trackingHelper = utilProvider;
    }
}
