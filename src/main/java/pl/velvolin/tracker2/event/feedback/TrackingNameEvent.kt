/*
 * Action event named by the caller that always adds user info and adds the achievement only when
 * it is non-null.
 */
package pl.velvolin.tracker2.event.feedback

import pl.velvolin.tracker2.action.ActionTracker

class TrackingNameEvent(trackingName: String, achievement: String?) : ActionTracker(
        trackingName
) {

    init {
        withUserInfo()
        achievement?.let { withAchievement(it) }
    }
}
