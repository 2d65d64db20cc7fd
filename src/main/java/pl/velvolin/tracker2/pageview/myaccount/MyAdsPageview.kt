/*
 * Plain my_ads pageview on the my-account base, with no extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

class MyAdsPageview : MyAccountPageview("my_ads")
