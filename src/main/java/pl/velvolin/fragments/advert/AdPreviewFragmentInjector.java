/*
 * Static setters that assign AdPreviewFragment's package-private injected fields config and
 * settings from code in the same package.
 */
package pl.velvolin.fragments.advert;

import app.startup.prefs.AppPreferences;

import pl.velvolin.config.AppConfig;

public final class AdPreviewFragmentInjector {
    public static void setConfig(AdPreviewFragment fragment, AppConfig config) {
        fragment.config = config;
    }
    public static void setSettings(AdPreviewFragment fragment, AppPreferences settings) {
        fragment.settings = settings;
    }
}
