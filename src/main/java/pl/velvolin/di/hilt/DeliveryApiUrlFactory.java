package pl.velvolin.di.hilt;

import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;

public final class DeliveryApiUrlFactory {

    /**
     * An empty key passes this check; only a null key throws NullPointerException.
     */
    public static String provideDeliveryApiUrl(AppSettings appSettings) {
        String apiKey = ConfigModule.Companion.provideDevValue(appSettings);
        Preconditions.checkNotNullFromProvides(apiKey);
        return apiKey;
    }
}
