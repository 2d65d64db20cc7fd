/*
 * Injection entry point that the activity's Hilt component must implement.
 */
package pl.velvolin.app.startup.activity;

public interface StartupActivityInjector {
    void injectStartupActivity(StartupActivity startupActivity);
}
