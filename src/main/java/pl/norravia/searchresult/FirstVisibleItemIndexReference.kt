package pl.norravia.searchresult

// Property reference to the fragment's layout manager.
class FirstVisibleItemIndexReference {
    fun get(`$thisRef`: Any?): Any? {
        // The cast throws ClassCastException unless the receiver is a SearchResultFragment.
        return (`$thisRef` as SearchResultFragment).peekLayoutManager()
    }
}
