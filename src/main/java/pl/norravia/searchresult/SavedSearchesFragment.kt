package pl.norravia.searchresult

class SavedSearchesFragment : SearchResultFragment() {

    /**
     * Overrides only the screen name; everything else comes from SearchResultFragment.
     */
    override fun getScreenName(): String? {
        return "savedsearches"
    }
}
