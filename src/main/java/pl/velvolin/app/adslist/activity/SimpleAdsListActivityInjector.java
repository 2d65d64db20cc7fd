package pl.velvolin.app.adslist.activity;

/**
 * The activity component implements this, so SimpleAdsListActivity can be injected through it.
 */
public interface SimpleAdsListActivityInjector {
    void injectSimpleAdsListActivity(SimpleAdsListActivity simpleAdsListActivity);
}
