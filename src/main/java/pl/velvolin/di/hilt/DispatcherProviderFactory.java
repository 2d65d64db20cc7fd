/*
 * A static provider with no inputs and no state. Each call goes to ConfigModule.createDispatchers
 * again; whether that builds a new object is decided inside the module, and the value then passes
 * the non-null check.
 */
package pl.velvolin.di.hilt;

import com.norravia.common.coroutines.DispatcherProvider;

import dagger.internal.Preconditions;

public final class DispatcherProviderFactory {

    /**
     * Supplies the DispatcherProvider from ConfigModule. A null result throws
     * NullPointerException.
     */
    public static DispatcherProvider provideDispatcherProvider() {
        DispatcherProvider dispatcherProvider = ConfigModule.Companion.createDispatchers();
        Preconditions.checkNotNullFromProvides(dispatcherProvider);
        return dispatcherProvider;
    }
}
