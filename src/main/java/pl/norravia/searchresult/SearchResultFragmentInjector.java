package pl.norravia.searchresult;

/**
 * Sets the injected {@link SearchResultFragment#configurationPreference} field.
 */
public final class SearchResultFragmentInjector {

    /**
     * Plain field assignment. A null argument is stored as is.
     */
    public static void injectDependency(SearchResultFragment it, n.b.b.d.a.a configurationPreference) {
        it.configurationPreference = configurationPreference;
    }
}
