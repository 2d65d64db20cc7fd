package pl.velvolin.di.hilt;

import android.content.Context;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OAuthOkHttpClientFactory {

    /**
     * Takes AppConfig and Context but, unlike RestApiOkHttpClientFactory, no Authenticator. A null client
     * throws NullPointerException.
     */
    public static OkHttpClient provideOAuthOkHttpClient(AppConfig appConfig, Context context) {
        OkHttpClient okHttpClient = NetworkModule.Companion.provideOAuthOkHttpClient(appConfig, context);
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }
}
