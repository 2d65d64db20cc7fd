package pl.velvolin.di.hilt;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class PreferencesFactory implements DependencySource {

    /**
     * Gets SharedPreferences from ConfigModule for the given Context. A null result throws
     * NullPointerException.
     */
    public static SharedPreferences providePreferences(Context context) {
        SharedPreferences sharedPreferences = ConfigModule.Companion.provideSharedPreferences(context);
        Preconditions.checkNotNullFromProvides(sharedPreferences);
        return sharedPreferences;
    }
}
