/*
 * Creates the ConfigApplier through ConfigModule's companion from AppConfig and AppPreferences, so
 * both must be built before it; Dagger's Preconditions turns a null result into
 * NullPointerException.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;
import pl.velvolin.config.ConfigApplier;

import app.startup.prefs.AppPreferences;

import dagger.internal.Preconditions;

public final class ConfigApplierFactory {

    public static ConfigApplier provideConfigApplier(AppConfig appConfig, AppPreferences appPreferences) {
        ConfigApplier configApplier = ConfigModule.Companion.createConfigApplier(appConfig, appPreferences);
        Preconditions.checkNotNullFromProvides(configApplier);
        return configApplier;
    }
}
