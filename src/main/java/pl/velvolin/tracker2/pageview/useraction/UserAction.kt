/*
 * Pageview named by the caller-supplied actionType, with withUserInfo called at construction.
 */
package pl.velvolin.tracker2.pageview.useraction

import pl.velvolin.tracker2.pageview.Pageview

class UserAction(actionType: String) : Pageview(actionType) {
    init {
        withUserInfo()
    }
}
