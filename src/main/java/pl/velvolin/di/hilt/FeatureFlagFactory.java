/*
 * Returns the FeatureFlag2 that ConfigModule's companion gives from provideUserNameProvider,
 * taking no inputs; a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import com.norravia.common.provider.FeatureFlag2;

import dagger.internal.Preconditions;

public final class FeatureFlagFactory {

    public static FeatureFlag2 provideFeatureFlag() {
        FeatureFlag2 featureFlag = ConfigModule.Companion.provideUserNameProvider();
        Preconditions.checkNotNullFromProvides(featureFlag);
        return featureFlag;
    }
}
