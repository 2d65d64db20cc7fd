package com.syletia.chat.myconversations

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The messages tab: the user's conversations as the server lists them. */
class InboxTest : AppTest() {

    @Test
    fun theMessagesTabListsTheUsersConversationsWithTheUnreadOnesInBold() {
        val store = server.store()
        val selling = store.conversation(5004, "1001")
        store.addMessage(selling, "1001", "Still for sale?")
        val buying = store.conversation(5003, "1002")
        store.addMessage(buying, "1002", "Is the battery new?")
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<android.view.View>(R.id.messages).performClick()
        idleUntil { shownTexts(home).containsAll(listOf(store.ad(5004).title, store.ad(5003).title, "Still for sale?")) }
        // A conversation with messages the user has not read stands out; one the user wrote last does not.
        fun title(text: String): android.widget.TextView {
            fun find(view: android.view.View): android.widget.TextView? = when {
                view is android.widget.TextView && view.text.toString() == text -> view
                view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            return find(home.window.decorView)!!
        }
        assertTrue(title(store.ad(5004).title).typeface?.isBold == true)
        assertFalse(title(store.ad(5003).title).typeface?.isBold == true)
        // The filter control above the list says what it does.
        assertTrue(title(home.getString(R.string.chat_inbox_filter)).isShown)
        capture(home, "inbox")
    }
}
