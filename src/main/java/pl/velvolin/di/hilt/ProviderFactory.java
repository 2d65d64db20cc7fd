package pl.velvolin.di.hilt;

import com.norravia.common.provider.FeatureFlag2;

import dagger.internal.Preconditions;

public final class ProviderFactory {

    /**
     * Returns the FeatureFlag2 from ConfigModule. A null result throws NullPointerException here.
     */
    public static FeatureFlag2 provideProvider() {
        FeatureFlag2 featureFlag = ConfigModule.Companion.provideUserNameProvider();
        Preconditions.checkNotNullFromProvides(featureFlag);
        return featureFlag;
    }
}
