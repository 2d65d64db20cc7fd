package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;
import pl.velvolin.config.ConfigApplier;

import app.startup.prefs.AppPreferences;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ConfigComponentFactory implements DependencySource {

    /**
     * ConfigApplier is built from both AppConfig and AppPreferences. A null result from
     * ConfigModule throws NullPointerException here.
     */
    public static ConfigApplier provideConfigComponent(AppConfig appConfig, AppPreferences appPreferences) {
        ConfigApplier configApplier = ConfigModule.Companion.provideConfigApplier(appConfig, appPreferences);
        Preconditions.checkNotNullFromProvides(configApplier);
        return configApplier;
    }
}
