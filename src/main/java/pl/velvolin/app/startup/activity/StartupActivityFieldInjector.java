/*
 * Static setters that each write one injected dependency straight into a StartupActivity field,
 * with no null check.
 */
package pl.velvolin.app.startup.activity;

import app.startup.prefs.AppPreferences;
import pl.velvolin.abtests.laquesis.LaquesisHelper;
import pl.velvolin.config.AppConfig;

public final class StartupActivityFieldInjector {
    /**
     * These direct writes need the activity's fields to be visible within this package.
     */
    public static void setConfig(StartupActivity activity, AppConfig appConfig) {
        activity.appConfig = appConfig;
    }

    public static void setConfigurationPreference(StartupActivity activity, AppPreferences configurationPreference) {
        activity.configurationPreference = configurationPreference;
    }

    public static void setLaquesisHelper(StartupActivity activity, LaquesisHelper laquesisHelper) {
        activity.laquesisHelper = laquesisHelper;
    }
}
