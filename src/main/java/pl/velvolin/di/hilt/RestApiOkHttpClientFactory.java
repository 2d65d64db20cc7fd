/*
 * Builds the REST API OkHttpClient through NetworkModule's companion from the Context, AppConfig
 * and an Authenticator, the type AuthenticatorFactory returns; a null client throws
 * NullPointerException from Dagger's Preconditions check.
 */
package pl.velvolin.di.hilt;

import android.content.Context;

import dagger.internal.Preconditions;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import pl.velvolin.config.AppConfig;

public final class RestApiOkHttpClientFactory {

    public static OkHttpClient provideRestApiOkHttpClient(Context context, AppConfig appConfig, Authenticator authenticator) {
        OkHttpClient okHttpClient = NetworkModule.Companion.provideRestApiOkHttpClient(context, appConfig, authenticator);
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }
}
