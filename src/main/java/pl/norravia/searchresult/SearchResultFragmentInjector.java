/*
 * Writes the given AppPreferences straight into the fragment's configurationPreference field. That
 * field must be reachable from this package.
 */
package pl.norravia.searchresult;

/**
 * Sets the injected {@link SearchResultFragment#configurationPreference} field.
 */
public final class SearchResultFragmentInjector {

    public static void injectDependency(SearchResultFragment it, app.startup.prefs.AppPreferences configurationPreference) {
        it.configurationPreference = configurationPreference;
    }
}
