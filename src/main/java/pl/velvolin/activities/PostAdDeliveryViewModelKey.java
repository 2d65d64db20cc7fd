package pl.velvolin.activities;

public final class PostAdDeliveryViewModelKey implements l.a.a {
    /**
     * Key provider: its value is always PostAdDeliveryViewModelName.className().
     */
    public static String provide() {
        String className = PostAdDeliveryViewModelName.className();
        dagger.internal.e.d(className);
        return className;
    }
}
