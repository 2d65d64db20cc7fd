package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ClientIdFactory implements DependencySource {

    /**
     * The client id comes from AppConfig. An empty string passes; only null throws.
     */
    public static String provideClientId(AppConfig appConfig) {
        String clientId = NetworkModule.Companion.provideClientId(appConfig);
        Preconditions.checkNotNullFromProvides(clientId);
        return clientId;
    }
}
