/*
 * Stores the given AppPreferences in the fragment's configurationPreference field, replacing any
 * earlier value.
 */
package pl.velvolin.app.feedthedog;

import app.startup.prefs.AppPreferences;

public final class FeedTheDogFragmentFieldInjector {
  public static void injectDependencies(FeedTheDogFragment fragment, AppPreferences fastBuildPreferences) {
    fragment.configurationPreference = fastBuildPreferences;
  }
}
