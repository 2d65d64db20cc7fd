/*
 * Builds ErrorInfo from AppConfig through NetworkModule's companion; the Preconditions check
 * throws NullPointerException rather than let a null value be returned.
 */
package pl.velvolin.di.hilt;

import com.norravia.common.network.ErrorInfo;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class ErrorInfoFactory {

    public static ErrorInfo provideErrorInfo(AppConfig appConfig) {
        ErrorInfo errorInfo = NetworkModule.Companion.provideErrorInfo(appConfig);
        Preconditions.checkNotNullFromProvides(errorInfo);
        return errorInfo;
    }
}
