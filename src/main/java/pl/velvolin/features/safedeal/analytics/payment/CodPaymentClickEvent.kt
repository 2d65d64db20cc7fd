/*
 * Page view event with the fixed name "delivery_payment_info_cod_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.payment

import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class CodPaymentClickEvent :
    MyAccountPageview("delivery_payment_info_cod_click")
