/*
 * Copies an AppPreferences instance into the given activity's configurationPreference field,
 * replacing whatever the field held before.
 */
package pl.velvolin.app.appupdate;

import app.startup.prefs.AppPreferences;

public final class AppUpdateActivityFieldInjector {
  public static void injectDependencies(AppUpdateActivity activity, AppPreferences note) {
    activity.configurationPreference = note;
  }
}
