/*
 * Page view event with the fixed name "delivery_payment_info_paybycard_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.payment

import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class PayByCardClickEvent :
    MyAccountPageview("delivery_payment_info_paybycard_click")
