/*
 * Supplies the Retrofit Converter.Factory that NetworkModule's companion returns from
 * provideJsonConverterFactory; it takes no inputs, and a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import dagger.internal.Preconditions;
import retrofit2.Converter;

public final class ConverterFactoryFactory {

    public static Converter.Factory provideConverterFactory() {
        Converter.Factory converterFactory = NetworkModule.Companion.provideJsonConverterFactory();
        Preconditions.checkNotNullFromProvides(converterFactory);
        return converterFactory;
    }
}
