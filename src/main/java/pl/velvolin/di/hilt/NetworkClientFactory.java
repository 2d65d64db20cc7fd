package pl.velvolin.di.hilt;

import com.norravia.common.network.ErrorInfo;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class NetworkClientFactory {

    /**
     * Returns the ErrorInfo derived from AppConfig. A null result throws NullPointerException
     * here.
     */
    public static ErrorInfo provideNetworkClient(AppConfig appConfig) {
        ErrorInfo errorInfo = NetworkModule.Companion.provideErrorInfo(appConfig);
        Preconditions.checkNotNullFromProvides(errorInfo);
        return errorInfo;
    }
}
