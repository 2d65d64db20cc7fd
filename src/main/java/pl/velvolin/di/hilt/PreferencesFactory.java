/*
 * Gets SharedPreferences from the Context through ConfigModule's getStartPreferences; this is the
 * SharedPreferences type AppPreferencesFactory takes. A null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class PreferencesFactory {

    public static SharedPreferences providePreferences(Context context) {
        SharedPreferences sharedPreferences = ConfigModule.Companion.getStartPreferences(context);
        Preconditions.checkNotNullFromProvides(sharedPreferences);
        return sharedPreferences;
    }
}
