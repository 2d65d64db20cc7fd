/*
 * Records a pageview, not an action, under the name payment_error.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.pageview.Pageview

class PaymentError : Pageview("payment_error")
