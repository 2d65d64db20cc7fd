/*
 * Plain my_observed_searches pageview on the my-account base, without extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

class MyObservedSearchesPageview : MyAccountPageview("my_observed_searches")
