/*
 * Writes an AppPreferences straight into the fragment's configurationPreference field, so that
 * field cannot be private.
 */
package pl.velvolin.filtering;

public final class AdsFilteringFragmentFieldInjector {
   public static void injectConfigurationPreference(AdsFilteringFragment fragment, app.startup.prefs.AppPreferences configurationPreference) {
      fragment.configurationPreference = configurationPreference;
   }
}
