/*
 * Pageview update_screen, tracked through ActionTracker instead of Pageview; the class body is
 * empty.
 */
package pl.velvolin.tracker2.pageview.update

import pl.velvolin.tracker2.action.ActionTracker

class UpdateScreenPageview : ActionTracker("update_screen") {
}
