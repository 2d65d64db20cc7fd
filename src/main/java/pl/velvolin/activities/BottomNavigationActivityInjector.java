/*
 * Declares the one hook a component uses to inject a BottomNavigationActivity.
 */
package pl.velvolin.activities;

public interface BottomNavigationActivityInjector {
    void inject(BottomNavigationActivity BottomNavigationActivity);
}
