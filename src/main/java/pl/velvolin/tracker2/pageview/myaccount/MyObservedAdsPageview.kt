/*
 * Plain my_observed_ads pageview on the my-account base, without extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

class MyObservedAdsPageview : MyAccountPageview("my_observed_ads")
