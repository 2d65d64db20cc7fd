/*
 * Creates a NumberFormat for the given Locale, the type LocaleFactory returns, through
 * ConfigModule's companion; a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import java.text.NumberFormat;
import java.util.Locale;

import dagger.internal.Preconditions;

public final class NumberFormatFactory {

    public static NumberFormat provideNumberFormat(Locale locale) {
        NumberFormat numberFormat = ConfigModule.Companion.createNumberFormat(locale);
        Preconditions.checkNotNullFromProvides(numberFormat);
        return numberFormat;
    }
}
