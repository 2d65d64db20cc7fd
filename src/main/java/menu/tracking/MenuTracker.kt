/*
 * Turns menu item clicks into tracking events, each paired with a screen name. The work is posted
 * to the main looper, so it runs after the current message and reads the destination lambda only
 * then. The event name comes from the clicked item. The screen name comes from the current
 * destination when navigation is allowed for that item, and otherwise from the item itself.
 */
package menu.tracking

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.managers.UserNameManager

class MenuTracker(private val tracker: Tracker) {

    private val handler = Handler(Looper.getMainLooper())

    fun trackEvent(eventName: String) {
        tracker.trackEvent(eventName)
    }

    /**
     * Returns the result of handler.post, which says whether the runnable was queued, not whether
     * the click was tracked. Items with no event name are skipped. For example, a list_it click
     * gives "posting_form_click" with screen "posting_form", because navigation is not allowed for
     * it.
     */
    fun onMenuItemClicked(menuItem: MenuItem, destinationId: () -> Int?): Boolean {
        return handler.post {
            clickEventName(menuItem.itemId)?.also {
                // A messages click from a logged-out user takes the menu path and gives
                // "my_messages" no matter which destination is shown.
                val screenName = if (isNavigationAllowed(menuItem.itemId)) {
                    fragmentScreenName(destinationId())
                } else {
                    menuScreenName(menuItem.itemId)
                }
                tracker.trackEvent(it, extra1 = screenName)
            }
        }
    }

    /**
     * Any destination not listed here, including a null id, gives a null screen name, and that
     * null is passed on as extra1.
     */
    private fun fragmentScreenName(id: Int?) = when (id) {
        R.id.homeFeed -> "listing_home"
        R.id.searchResult, R.id.searchResultFavorite -> "listing"
        R.id.myOlxFragment -> "my_olx"
        R.id.myConversationsFragment -> "my_messages"
        R.id.favoriteFragment -> "my_observed_ads"
        else -> null
    }

    private fun isNavigationAllowed(id: Int) = when (id) {
        R.id.list_it -> false
        // logged-out users keep the menu item's own screen name
        R.id.messages -> UserNameManager.instance.isLoggedIn()
        else -> true
    }

    private fun clickEventName(id: Int) = when (id) {
        androidx.appcompat.R.id.home -> "home_button_click"
        R.id.my_olx -> "my_olx_click"
        R.id.list_it -> "posting_form_click"
        R.id.messages -> "my_messages_click"
        R.id.favorite -> "my_observed_ads_click"
        else -> null
    }

    private fun menuScreenName(id: Int) = when (id) {
        androidx.appcompat.R.id.home -> "listing_home"
        R.id.my_olx -> "my_olx"
        R.id.list_it -> "posting_form"
        R.id.messages -> "my_messages"
        R.id.favorite -> "my_observed_ads"
        else -> null
    }
}
