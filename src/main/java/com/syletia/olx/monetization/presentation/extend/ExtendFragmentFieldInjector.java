/*
 * Static setters write the tracking helper and categories provider straight into an
 * ExtendFragment's fields, one setter per dependency.
 */
package com.syletia.olx.monetization.presentation.extend;

import com.norravia.common.provider.EntityProvider;
import com.norravia.common.util.BundleTracker;

public final class ExtendFragmentFieldInjector {
    public static void injectTrackingHelper(ExtendFragment instance, BundleTracker util) {
        instance.trackingHelper = util;
    }

    /**
     * Accepts null, since no check is made.
     */
    public static void injectCategoriesProvider(ExtendFragment instance, EntityProvider provider) {
        instance.categoriesProvider = provider;
    }
}
