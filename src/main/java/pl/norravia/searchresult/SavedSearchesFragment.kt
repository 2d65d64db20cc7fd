package pl.norravia.searchresult

class SavedSearchesFragment : SearchResultFragment() {

    /**
     * Overrides only the scope name, which gives this screen its own view model and search fields;
     * everything else comes from SearchResultFragment.
     */
    override fun getScopeName(): String {
        return "savedsearches"
    }
}
