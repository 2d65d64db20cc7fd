package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ClientSecretFactory implements DependencySource {

    /**
     * The client secret comes from AppConfig. An empty string passes; only null throws
     * NullPointerException.
     */
    public static String provideClientSecret(AppConfig appConfig) {
        String clientSecret = NetworkModule.Companion.provideClientSecret(appConfig);
        Preconditions.checkNotNullFromProvides(clientSecret);
        return clientSecret;
    }
}
