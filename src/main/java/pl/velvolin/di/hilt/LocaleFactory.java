package pl.velvolin.di.hilt;

import java.util.Locale;

import format.LocaleFormatter;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class LocaleFactory implements DependencySource {

    /**
     * Derives the Locale from the given LocaleFormatter. A null Locale throws
     * NullPointerException.
     */
    public static Locale provideLocale(LocaleFormatter localeFormatter) {
        Locale locale = ConfigModule.Companion.provideLocale(localeFormatter);
        Preconditions.checkNotNullFromProvides(locale);
        return locale;
    }
}
