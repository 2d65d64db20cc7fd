package com.syletia.chat.myconversations

import android.app.Activity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.conversation.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        // The top bar draws the inbox's title: without it, it draws otherwise.
        val bar = views(home.window.decorView).filterIsInstance<CollapsingToolbarLayout>().single { it.isShown }
        assertEquals(home.getString(R.string.chat_conversations_title_inbox), bar.title)
        fun drawing(view: android.view.View) = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { view.draw(android.graphics.Canvas(it)) }
        val withTitle = drawing(bar)
        capture(home, "inbox")
        bar.title = ""
        assertFalse(withTitle.sameAs(drawing(bar)))
    }

    /** The messages tab in the new look (the chat look test's variant c), Maria logged in, on the app's second start. */
    private fun openNewLookInbox(): BottomNavigationActivity {
        chatLookVariation("c")
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<android.view.View>(R.id.messages).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return home
    }

    /** The conversation [screen] asked Android to open last: its id as the conversation screen gets it. */
    private fun openedConversation(screen: Activity): String? {
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, intent?.component?.className)
        return intent.getStringExtra("conversation_id")
    }

    @Test
    fun theNewLookInboxListsTheBuyingConversationsAndOneOpensFromItsRow() {
        // Maria wrote last, so the buying tab has no unread conversation: its empty row shows above the read ones.
        val buying = server.store().conversation(5003, "1002")
        server.store().addMessage(buying, "1002", "Is the battery new?")
        val home = openNewLookInbox()
        // The inbox settles on a tab once its data arrive: Buying is tapped until its rows show, and a tap on the
        // selected tab keeps it.
        val buyingTab = home.findViewById<android.view.View>(R.id.buying)
        idleUntil { buyingTab.performClick(); "Is the battery new?" in shownTexts(home) }
        // The row the list shows while it loads more conversations is made too.
        val list = views(home.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .single { it.adapter is com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter }
        list.adapter!!.onCreateViewHolder(list, com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter.Type.PROGRESS_VIEW.ordinal)
        clickText(home, "Is the battery new?")
        capture(home, "inbox-new-look")
        assertEquals(buying.id, openedConversation(home))
    }

    @Test
    fun theNewLookTopBarOpensTheTrashWhereARowOpensItsConversation() {
        val trashed = server.store().conversation(5006, "1003")
        server.store().addMessage(trashed, "1003", "Old chat")
        trashed.archivedBy.add("1002")
        val home = openNewLookInbox()
        // Both buttons of the top bar show an icon and say what they open.
        val buttons = views(home.window.decorView).filterIsInstance<android.widget.ImageButton>()
            .filter { it.isShown && it.parent is androidx.appcompat.widget.Toolbar }
        assertEquals(listOf(R.string.chat_new_look_observed_title, R.string.chat_new_look_trashed_title).map { home.getString(it) },
            buttons.map { it.contentDescription.toString() })
        buttons.forEach { assertNotNull(it.drawable) }
        buttons.last().performClick()
        val trash = launchNext(home)
        clickText(trash, "Old chat")
        assertEquals(trashed.id, openedConversation(trash))
    }
}
