/*
 * Hands the base URL, OkHttp client, converter factory and interceptor to NetworkModule's
 * companion to get the AdsRestService; Dagger's Preconditions check throws NullPointerException
 * rather than return a null service.
 */
package pl.velvolin.di.hilt;

import pl.norravia.data.ads.api.AdsRestService;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public final class AdsRestServiceFactory {

    public static AdsRestService provideAdsRestService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory, Interceptor interceptor) {
        AdsRestService adsRestService = NetworkModule.Companion.provideAdsRestService(baseUrl, okHttpClient, factory, interceptor);
        Preconditions.checkNotNullFromProvides(adsRestService);
        return adsRestService;
    }
}
