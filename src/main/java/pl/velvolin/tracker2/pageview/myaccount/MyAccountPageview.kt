/*
 * Open base for my-account pageviews; forwards the action type to Pageview unchanged.
 */
package pl.velvolin.tracker2.pageview.myaccount

import pl.velvolin.tracker2.pageview.Pageview

open class MyAccountPageview(actionType: String) : Pageview(actionType)
