/*
 * Declares the one call through which Hilt_DevSettingsFragment hands itself to its component.
 */
package pl.velvolin.app.devsettings.fragment;

public interface DevSettingsFragmentInjector {
  void injectDevSettingsFragment(DevSettingsFragment devSettingsFragment);
}
