/*
 * Creates AppPreferences through ConfigModule's companion from SharedPreferences, AppSettings and
 * AppConfig, so all three must exist first; a null result throws NullPointerException from
 * Dagger's Preconditions check.
 */
package pl.velvolin.di.hilt;

import android.content.SharedPreferences;

import app.startup.prefs.AppPreferences;
import pl.velvolin.config.AppConfig;
import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;

public final class AppPreferencesFactory {

    public static AppPreferences provideAppPreferences(SharedPreferences sharedPreferences, AppSettings appSettings, AppConfig appConfig) {
        AppPreferences appPreferences = ConfigModule.Companion.createAppPreferences(sharedPreferences, appSettings, appConfig);
        Preconditions.checkNotNullFromProvides(appPreferences);
        return appPreferences;
    }
}
