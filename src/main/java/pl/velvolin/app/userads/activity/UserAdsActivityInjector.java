/*
 * Injection entry point that the activity's Hilt component must implement.
 */
package pl.velvolin.app.userads.activity;

public interface UserAdsActivityInjector {
    void injectUserAds(UserAdsActivity userAdsActivity);
}
