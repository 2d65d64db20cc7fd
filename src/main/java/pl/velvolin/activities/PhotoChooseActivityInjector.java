/*
 * Declares the one hook a component uses to inject a PhotoChooseActivity.
 */
package pl.velvolin.activities;

public interface PhotoChooseActivityInjector {
    void inject(PhotoChooseActivity PhotoChooseActivity);
}
