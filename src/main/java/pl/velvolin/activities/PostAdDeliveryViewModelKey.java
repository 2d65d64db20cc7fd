/*
 * Dagger factory that supplies the PostAdDeliveryViewModel class name string. get delegates to the
 * static provide, which rejects a null name.
 */
package pl.velvolin.activities;

public final class PostAdDeliveryViewModelKey implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        String className = PostAdDeliveryViewModelName.className();
        dagger.internal.Preconditions.checkNotNullFromProvides(className);
        return className;
    }
}
