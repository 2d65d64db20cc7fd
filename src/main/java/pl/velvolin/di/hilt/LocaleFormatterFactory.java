/*
 * Creates the LocaleFormatter from a Context through ConfigModule's companion; LocaleFactory takes
 * this type to get the Locale. A null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import android.content.Context;

import format.LocaleFormatter;

import dagger.internal.Preconditions;

public final class LocaleFormatterFactory {

    public static LocaleFormatter provideLocaleFormatter(Context context) {
        LocaleFormatter localeFormatter = ConfigModule.Companion.createLocaleFormatter(context);
        Preconditions.checkNotNullFromProvides(localeFormatter);
        return localeFormatter;
    }
}
