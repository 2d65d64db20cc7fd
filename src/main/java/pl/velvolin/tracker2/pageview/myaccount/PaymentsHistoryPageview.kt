/*
 * Open pageview my_payments_history on the my-account base, adding no extras.
 */
package pl.velvolin.tracker2.pageview.myaccount

open class PaymentsHistoryPageview : MyAccountPageview("my_payments_history")
