package pl.velvolin.di.hilt;

import com.norravia.common.provider.EntityProvider;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class DataProviderFactory implements DependencySource {

    /**
     * Takes no inputs and returns MonetizationModule's EntityProvider. It throws
     * NullPointerException on null.
     */
    public static EntityProvider provideDataProvider() {
        EntityProvider entityProvider = MonetizationModule.Companion.provideEntityProvider();
        Preconditions.checkNotNullFromProvides(entityProvider);
        return entityProvider;
    }
}
