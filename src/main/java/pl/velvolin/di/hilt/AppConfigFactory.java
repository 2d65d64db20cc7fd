package pl.velvolin.di.hilt;

import android.content.Context;

import pl.velvolin.config.AppConfig;
import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class AppConfigFactory implements DependencySource {

    /**
     * The debug flag and AppSettings pass unchanged to ConfigModule. A null AppConfig throws
     * NullPointerException here.
     */
    public static AppConfig provideAppConfig(Context context, boolean debug, AppSettings appSettings) {
        AppConfig appConfig = ConfigModule.Companion.provideAppConfig(context, debug, appSettings);
        Preconditions.checkNotNullFromProvides(appConfig);
        return appConfig;
    }
}
