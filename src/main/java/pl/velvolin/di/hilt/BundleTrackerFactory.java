/*
 * A static provider with no inputs and no state. Each call goes to
 * MonetizationModule.provideTracker again, so any reuse of one tracker is up to the module or the
 * caller.
 */
package pl.velvolin.di.hilt;

import com.norravia.common.util.BundleTracker;

import dagger.internal.Preconditions;

public final class BundleTrackerFactory {

    /**
     * Returns MonetizationModule's BundleTracker. A null result throws NullPointerException.
     */
    public static BundleTracker provideBundleTracker() {
        BundleTracker bundleTracker = MonetizationModule.Companion.provideTracker();
        Preconditions.checkNotNullFromProvides(bundleTracker);
        return bundleTracker;
    }
}
