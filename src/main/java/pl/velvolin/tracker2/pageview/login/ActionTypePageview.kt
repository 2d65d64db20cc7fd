/*
 * Open Pageview subclass that forwards its action type unchanged; login pageviews extend it.
 */
package pl.velvolin.tracker2.pageview.login

import pl.velvolin.tracker2.pageview.Pageview

open class ActionTypePageview(actionType: String) : Pageview(actionType)
