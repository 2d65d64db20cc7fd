/*
 * Builds the Chucker interceptor from the Context through NetworkModule's companion; a null result
 * throws NullPointerException instead of being returned.
 */
package pl.velvolin.di.hilt;

import android.content.Context;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ChuckerInterceptorFactory {

    public static Interceptor provideChuckerInterceptor(Context context) {
        Interceptor interceptor = NetworkModule.Companion.provideChuckerInterceptor(context);
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
