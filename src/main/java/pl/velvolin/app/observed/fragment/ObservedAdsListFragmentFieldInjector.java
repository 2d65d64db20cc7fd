/*
 * Static setter that writes the injected AppPreferences straight into the fragment's field,
 * storing whatever it is given, null included.
 */
package pl.velvolin.app.observed.fragment;

import app.startup.prefs.AppPreferences;

public final class ObservedAdsListFragmentFieldInjector {
    public static void setConfigurationPreference(ObservedAdsListFragment fragment, AppPreferences configurationPreference) {
        fragment.configurationPreference = configurationPreference;
    }
}
