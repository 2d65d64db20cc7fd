/*
 * Gets the HTTP logging interceptor from NetworkModule's companion, passing the debug flag
 * straight through; a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class LoggingInterceptorFactory {

    public static Interceptor provideLoggingInterceptor(boolean debug) {
        Interceptor interceptor = NetworkModule.Companion.provideHttpLoggingInterceptor(debug);
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
