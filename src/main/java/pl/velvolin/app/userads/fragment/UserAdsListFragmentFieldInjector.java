/*
 * Static setter that writes the injected AppPreferences straight into the fragment's field,
 * storing whatever it is given, null included.
 */
package pl.velvolin.app.userads.fragment;

import app.startup.prefs.AppPreferences;

public final class UserAdsListFragmentFieldInjector {
    public static void setConfigurationPreference(UserAdsListFragment fragment, AppPreferences configurationPreference) {
        fragment.configurationPreference = configurationPreference;
    }
}
