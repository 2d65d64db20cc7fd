package pl.norravia.searchresult

// Property reference to the fragment's layout manager.
class LastVisibleItemIndexReference {
    fun get(`$thisRef`: Any?): Any? {
        // The receiver must be a SearchResultFragment, otherwise the cast throws.
        return (`$thisRef` as SearchResultFragment).peekLayoutManager()
    }
}
