package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager;

import dagger.internal.Preconditions;
import okhttp3.Authenticator;

public final class AuthenticatorFactory {

    /**
     * Builds the Authenticator from OAuthTokenManager and AppConfig; this is the type
     * RestApiOkHttpClientFactory takes. A null result throws NullPointerException.
     */
    public static Authenticator provideAuthenticator(OAuthTokenManager oAuthTokenManager, AppConfig appConfig) {
        Authenticator authenticator = NetworkModule.Companion.provideAuthenticator(oAuthTokenManager, appConfig);
        Preconditions.checkNotNullFromProvides(authenticator);
        return authenticator;
    }
}
