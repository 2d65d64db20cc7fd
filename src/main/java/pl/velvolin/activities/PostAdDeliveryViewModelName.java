/*
 * Returns the fully qualified PostAdDeliveryViewModel class name as a fixed string.
 */
package pl.velvolin.activities;

public final class PostAdDeliveryViewModelName {
    public static String className() {
        return "pl.velvolin.activities.PostAdDeliveryViewModel";
    }
}
