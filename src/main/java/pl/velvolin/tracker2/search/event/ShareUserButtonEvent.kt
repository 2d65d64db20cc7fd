/*
 * Share-user button event that attaches the given profile; it is built on ActionTracker rather
 * than SearchActionEvent.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.tracker2.action.ActionTracker

class ShareUserButtonEvent(userProfile: UserProfile) :
    ActionTracker("share_user_button") {

    init {
        withUserProfile(userProfile)
    }
}
