/*
 * MyAccountPageview with the fixed name my_safe_deal_orders and no added data.
 */
package pl.velvolin.tracker2.pageview.delivery

import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class MySafeDealOrders : MyAccountPageview("my_safe_deal_orders")
