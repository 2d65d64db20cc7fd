package pl.velvolin.di.hilt;

import com.norravia.common.coroutines.DispatcherProvider;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class SharedComponentFactory implements DependencySource {

    /**
     * Supplies the DispatcherProvider from ConfigModule. A null result throws
     * NullPointerException.
     */
    public static DispatcherProvider provideSharedComponent() {
        DispatcherProvider dispatcherProvider = ConfigModule.Companion.provideDispatcherProvider();
        Preconditions.checkNotNullFromProvides(dispatcherProvider);
        return dispatcherProvider;
    }
}
