/*
 * Injection entry point that the fragment's Hilt component must implement.
 */
package pl.velvolin.app.observed.fragment;

public interface ObservedAdsListFragmentInjector {
    void injectObservedAdsList(ObservedAdsListFragment observedAdsListFragment);
}
