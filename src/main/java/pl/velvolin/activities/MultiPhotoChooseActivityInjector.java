/*
 * Declares the one hook a component uses to inject a MultiPhotoChooseActivity.
 */
package pl.velvolin.activities;

public interface MultiPhotoChooseActivityInjector {
    void inject(MultiPhotoChooseActivity MultiPhotoChooseActivity);
}
