/*
 * Open pageview ewallet_topupaccount on the my-account base, adding nothing itself.
 */
package pl.velvolin.tracker2.pageview.myaccount

open class EwalletTopupAccountPageview : MyAccountPageview("ewallet_topupaccount")
