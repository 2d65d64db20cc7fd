package pl.velvolin.activities;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PostAdDeliveryViewModelKey implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Key provider: its value is always PostAdDeliveryViewModelName.className().
     */
    public static String provide() {
        String className = PostAdDeliveryViewModelName.className();
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }
}
