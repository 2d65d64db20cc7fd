package pl.velvolin.di.hilt;

import com.norravia.common.provider.FeatureFlag2;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ProviderFactory implements DependencySource {

    /**
     * Returns the FeatureFlag2 from ConfigModule. A null result throws NullPointerException here.
     */
    public static FeatureFlag2 provideProvider() {
        FeatureFlag2 featureFlag = ConfigModule.Companion.provideFeatureFlag();
        Preconditions.checkNotNullFromProvides(featureFlag);
        return featureFlag;
    }
}
