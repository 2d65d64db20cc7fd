/*
 * Injection entry point that the fragment's Hilt component must implement.
 */
package pl.velvolin.app.userads.fragment;

public interface UserAdsListFragmentInjector {
    void injectUserAdsList(UserAdsListFragment userAdsListFragment);
}
