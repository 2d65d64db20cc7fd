/*
 * Hands a base URL, OkHttp client, converter factory and interceptor to NetworkModule's companion
 * to build RestApiService, the same four input types OAuthServiceFactory and AdsRestServiceFactory
 * take; a null service throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.logic.connection.services.restapi.RestApiService;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public final class RestApiServiceFactory {

    public static RestApiService provideRestApiService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory, Interceptor interceptor) {
        RestApiService restApiService = NetworkModule.Companion.provideRestApiService(baseUrl, okHttpClient, factory, interceptor);
        Preconditions.checkNotNullFromProvides(restApiService);
        return restApiService;
    }
}
