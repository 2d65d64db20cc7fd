/*
 * Hands a base URL, OkHttp client, converter factory and interceptor to NetworkModule's companion
 * to build OAuthService; OkHttpClient and Converter.Factory are the types OAuthOkHttpClientFactory
 * and ConverterFactoryFactory return. A null service throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.logic.connection.services.oauth.OAuthService;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public final class OAuthServiceFactory {

    public static OAuthService provideOAuthService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory, Interceptor interceptor) {
        OAuthService oAuthService = NetworkModule.Companion.provideOAuthService(baseUrl, okHttpClient, factory, interceptor);
        Preconditions.checkNotNullFromProvides(oAuthService);
        return oAuthService;
    }
}
