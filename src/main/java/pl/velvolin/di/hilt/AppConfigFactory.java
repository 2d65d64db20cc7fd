/*
 * Builds AppConfig through ConfigModule's companion from the Context, the debug flag and
 * AppSettings; Dagger's Preconditions rejects a null result with NullPointerException before it
 * can be returned.
 */
package pl.velvolin.di.hilt;

import android.content.Context;

import pl.velvolin.config.AppConfig;
import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;

public final class AppConfigFactory {

    public static AppConfig provideAppConfig(Context context, boolean debug, AppSettings appSettings) {
        AppConfig appConfig = ConfigModule.Companion.createAppConfig(context, debug, appSettings);
        Preconditions.checkNotNullFromProvides(appConfig);
        return appConfig;
    }
}
