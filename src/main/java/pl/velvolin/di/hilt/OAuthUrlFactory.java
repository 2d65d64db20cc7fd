package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class OAuthUrlFactory {

    /**
     * The OAuth URL comes from AppConfig. An empty string passes; only null throws.
     */
    public static String provideOAuthUrl(AppConfig appConfig) {
        String oAuthUrl = NetworkModule.Companion.provideOpenOAuthUrl(appConfig);
        Preconditions.checkNotNullFromProvides(oAuthUrl);
        return oAuthUrl;
    }
}
