package pl.velvolin.fragments.advert;

import app.startup.prefs.AppPreferences;
import pl.velvolin.config.AppConfig;

/**
 * Writes AdPreviewFragment's injected fields, which are visible only in this package.
 */
public final class AdPreviewFragmentFieldInjector {
    public static void injectConfig(AdPreviewFragment fragment, AppConfig config) {
        fragment.config = config;
    }

    public static void injectSettings(AdPreviewFragment fragment, AppPreferences settings) {
        fragment.settings = settings;
    }
}
