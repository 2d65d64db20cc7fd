package pl.velvolin.di.hilt;

import pl.velvolin.helpers.AppSettings;

import dagger.internal.Preconditions;

public final class DeliveryApiUrlFactory {

    /**
     * An empty URL passes this check; only a null URL throws NullPointerException.
     */
    public static String provideDeliveryApiUrl(AppSettings appSettings) {
        String deliveryApiUrl = ConfigModule.Companion.provideDeliveryApiUrl(appSettings);
        Preconditions.checkNotNullFromProvides(deliveryApiUrl);
        return deliveryApiUrl;
    }
}
