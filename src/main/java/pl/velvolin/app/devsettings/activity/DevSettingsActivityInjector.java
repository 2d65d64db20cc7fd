/*
 * Declares the one call through which Hilt_DevSettingsActivity hands itself to its component.
 */
package pl.velvolin.app.devsettings.activity;

public interface DevSettingsActivityInjector {
  void injectDevSettingsActivity(DevSettingsActivity devSettingsActivity);
}
