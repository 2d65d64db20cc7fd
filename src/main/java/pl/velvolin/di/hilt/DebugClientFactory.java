package pl.velvolin.di.hilt;

import dagger.internal.Preconditions;
import inject.api.DependencySource;
import okhttp3.Interceptor;

public final class DebugClientFactory implements DependencySource {

    /**
     * A non-null Interceptor must come back even when debug is false, or NullPointerException is
     * thrown.
     */
    public static Interceptor provideDebugClient(boolean debug) {
        Interceptor interceptor = NetworkModule.Companion.provideDebugInterceptor(debug);
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
