/*
 * Declares the one hook a component uses to inject an AdActivity.
 */
package pl.velvolin.activities;

public interface AdActivityInjector {
    void inject(AdActivity AdActivity);
}
