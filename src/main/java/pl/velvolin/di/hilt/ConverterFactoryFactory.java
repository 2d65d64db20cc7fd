package pl.velvolin.di.hilt;

import dagger.internal.Preconditions;
import inject.api.DependencySource;
import retrofit2.Converter;

public final class ConverterFactoryFactory implements DependencySource {

    /**
     * Takes no inputs. A null Converter.Factory from NetworkModule throws NullPointerException
     * here.
     */
    public static Converter.Factory provideConverterFactory() {
        Converter.Factory converterFactory = NetworkModule.Companion.provideConverterFactory();
        Preconditions.checkNotNullFromProvides(converterFactory);
        return converterFactory;
    }
}
