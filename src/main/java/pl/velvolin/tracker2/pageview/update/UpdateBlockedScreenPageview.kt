/*
 * Pageview update_blocked_screen, tracked through ActionTracker rather than Pageview, with an
 * empty body.
 */
package pl.velvolin.tracker2.pageview.update

import pl.velvolin.tracker2.action.ActionTracker

class UpdateBlockedScreenPageview : ActionTracker("update_blocked_screen") {
}
