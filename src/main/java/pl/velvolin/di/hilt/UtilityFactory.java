package pl.velvolin.di.hilt;

import com.norravia.common.util.BundleTracker;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class UtilityFactory implements DependencySource {

    /**
     * Returns MonetizationModule's BundleTracker. A null result throws NullPointerException.
     */
    public static BundleTracker provideUtility() {
        BundleTracker bundleTracker = MonetizationModule.Companion.provideBundleTracker();
        Preconditions.checkNotNullFromProvides(bundleTracker);
        return bundleTracker;
    }
}
