/*
 * Declares the one hook a component uses to inject a SingleAdActivity.
 */
package pl.velvolin.activities;

public interface SingleAdActivityInjector {
    void inject(SingleAdActivity SingleAdActivity);
}
