package pl.velvolin.di.hilt;

import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ApiKeyFactory implements DependencySource {

    /**
     * An empty key passes this check; only a null key throws NullPointerException.
     */
    public static String provideApiKey(AppSettings appSettings) {
        String apiKey = ConfigModule.Companion.provideApiKey(appSettings);
        Preconditions.checkNotNullFromProvides(apiKey);
        return apiKey;
    }
}
