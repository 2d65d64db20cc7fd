/*
 * Derives the Locale from a LocaleFormatter through ConfigModule's companion, so a formatter must
 * exist first; a null Locale throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import java.util.Locale;

import format.LocaleFormatter;

import dagger.internal.Preconditions;

public final class LocaleFactory {

    public static Locale provideLocale(LocaleFormatter localeFormatter) {
        Locale locale = ConfigModule.Companion.getLocale(localeFormatter);
        Preconditions.checkNotNullFromProvides(locale);
        return locale;
    }
}
