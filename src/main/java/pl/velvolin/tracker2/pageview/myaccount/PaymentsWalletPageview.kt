/*
 * Open pageview my_payments_wallet on the my-account base, adding no extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

open class PaymentsWalletPageview : MyAccountPageview("my_payments_wallet")
