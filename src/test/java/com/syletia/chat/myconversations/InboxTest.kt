package com.syletia.chat.myconversations

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sirmamobile.prodavalnik.R
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The messages tab: the user's conversations as the server lists them. */
class InboxTest : AppTest() {

    @Test
    fun theMessagesTabListsTheUsersConversations() {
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
        capture(home, "inbox")
    }
}
