/*
 * Interface that HiltSearchResultFragment casts its component to before injecting
 * SearchResultFragment.
 */
package pl.norravia.searchresult;

public interface SearchResultFragment_GeneratedInjector {
    void injectSearchResultFragment(SearchResultFragment fragment);
}
