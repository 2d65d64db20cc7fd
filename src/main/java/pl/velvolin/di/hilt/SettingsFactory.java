package pl.velvolin.di.hilt;

import android.content.Context;

import format.LocaleFormatter;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class SettingsFactory implements DependencySource {

    /**
     * Supplies a LocaleFormatter built from the Context. A null result throws NullPointerException
     * before injection.
     */
    public static LocaleFormatter provideSettings(Context context) {
        LocaleFormatter localeFormatter = ConfigModule.Companion.provideLocaleFormatter(context);
        Preconditions.checkNotNullFromProvides(localeFormatter);
        return localeFormatter;
    }
}
