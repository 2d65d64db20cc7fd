package pl.velvolin.app.adslist.fragment;

/**
 * The fragment component implements this, so SimpleAdsListFragment can be injected through it.
 */
public interface SimpleAdsListFragmentInjector {
    void injectSimpleAdsListFragment(SimpleAdsListFragment simpleAdsListFragment);
}
