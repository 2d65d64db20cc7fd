/*
 * Runs conversation flows against the stub server's store as the logged-in user, whom the
 * assertions identify as 1002. Each test seeds a conversation with messages from the other party,
 * opens it either by routing or from the home screen's messages tab, and then checks the store:
 * replies, read state, blocking, unblocking and archiving. openAsMaria repeats the routed setup
 * for the later tests, and the unblock test calls the use case taken from Koin directly to read
 * the server's HTTP error.
 */
package com.syletia.chat.conversation

import android.widget.EditText
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** One conversation about an ad: its messages, a reply, and what blocking the other side does. */
class ConversationTest : AppTest() {

    @Test
    fun aConversationShowsItsMessagesAndTheReplyReachesTheServer() {
        val store = server.store()
        val ad = store.ad(5004)
        val conversation = store.conversation(ad.id, "1001")
        store.addMessage(conversation, "1001", "Still for sale?")
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openConversation(home, DeepLinkingDataConversation(conversation.id, ad.id.toString()))
        val screen = launchNext(home)
        // Waiting for the seeded message means the conversation has loaded before the reply is
        // typed.
        idleUntil { "Still for sale?" in shownTexts(screen) }

        screen.findViewById<EditText>(R.id.editMessage).setText("Yes, it is")
        screen.findViewById<android.view.View>(R.id.btnSend).performClick()
        idleUntil { conversation.messages.size == 2 }
        // The sender is checked along with the text, so a reply stored under the other party
        // fails.
        assertEquals("1002" to "Yes, it is", conversation.messages.last().let { it.fromId to it.text })
        idleUntil { "Yes, it is" in shownTexts(screen) }
        capture(screen, "conversation")
    }

    @Test
    fun aConversationOpenedFromTheInboxShowsAllItsMessagesInOrderAndIsRead() {
        val store = server.store()
        val ad = store.ad(5004)
        val conversation = store.conversation(ad.id, "1003")
        for (text in listOf("Hello", "Is it new?", "Can you post it?")) store.addMessage(conversation, "1003", text)
        val home = logInAtHome()
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .findViewById<android.view.View>(R.id.messages).performClick()
        // Tapping the last message's text opens the conversation from its inbox row.
        clickText(home, "Can you post it?")
        val screen = launchNext(home)
        idleUntil { shownTexts(screen).containsAll(listOf("Hello", "Is it new?", "Can you post it?")) }
        val shown = shownTexts(screen)
        // Filtering the shown texts down to the three messages keeps their screen order, so any
        // reordering fails the test.
        assertEquals(listOf("Hello", "Is it new?", "Can you post it?"), shown.filter { it in setOf("Hello", "Is it new?", "Can you post it?") })
        // Opening the conversation has to leave no unread messages for user 1002.
        assertEquals(0, store.unread(conversation, "1002"))
    }

    @Test
    fun blockingWorksInAConversationOpenedFromTheInbox() {
        val conversation = server.store().conversation(5004, "1003")
        server.store().addMessage(conversation, "1003", "Still for sale?")
        val home = logInAtHome()
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .findViewById<android.view.View>(R.id.messages).performClick()
        clickText(home, "Still for sale?")
        val screen = launchNext(home)
        idleUntil { "Still for sale?" in shownTexts(screen) }
        // The block entry is reached through the activity's options menu by its id.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(ConversationActivity.MENU_BLOCK)
        idleUntil { server.store().blockedBetween("1002", "1003") }
    }

    /** A buyer asked Maria about one of her ads; Maria, logged in, has the conversation open. */
    private fun openAsMaria(adId: Long, buyerId: String): Pair<android.app.Activity, stubs.server.Store.Conversation> {
        val store = server.store()
        val conversation = store.conversation(adId, buyerId)
        store.addMessage(conversation, buyerId, "Still for sale?")
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openConversation(home, DeepLinkingDataConversation(conversation.id, adId.toString()))
        val screen = launchNext(home)
        idleUntil { "Still for sale?" in shownTexts(screen) }
        return screen to conversation
    }

    @Test
    fun afterBlockingTheOtherSideNoReplyGetsThroughUntilTheEntryUnblocksIt() {
        val (screen, conversation) = openAsMaria(5006, "1003")
        val input = screen.findViewById<EditText>(R.id.editMessage)
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(ConversationActivity.MENU_BLOCK)
        // Blocking has to both reach the store and disable the input.
        idleUntil { server.store().blockedBetween("1002", "1003") && !input.isEnabled }
        // The count is taken after blocking, so any reply that still got through would raise it.
        val sent = conversation.messages.size

        input.setText("Hello?")
        screen.findViewById<android.view.View>(R.id.btnSend).performClick()
        idleUntil { screen.getString(com.syletia.chat.ChatStrings.error_default) in shownTexts(screen) }
        // The error shows and the count is unchanged, so the blocked reply was never stored.
        assertEquals(sent, conversation.messages.size)

        // The same entry unblocks, and the next reply reaches the server.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(ConversationActivity.MENU_BLOCK)
        // The same menu entry toggles back: the store drops the block and the input is enabled
        // again before the next reply.
        idleUntil { !server.store().blockedBetween("1002", "1003") && input.isEnabled }
        input.setText("Hello again")
        screen.findViewById<android.view.View>(R.id.btnSend).performClick()
        idleUntil { conversation.messages.last().text == "Hello again" }
    }

    @Test
    fun unblockingAUserWhoIsNotBlockedFailsWithTheServersHttpError() {
        logInAtHome()
        val useCase = org.koin.core.context.GlobalContext.get().get<com.syletia.chat.network.usecase.ConversationStateChangeUseCase>()
        // runBlocking waits for the use case, which runs on the IO dispatcher and not on the test
        // thread.
        val result = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            useCase(com.syletia.chat.network.ChatTarget.UserTarget("1003", false))
        }
        // The cast fails the test unless the result is a Failure; a cause that is not an
        // HttpException gives null and fails the 404 check.
        val cause = (result as com.syletia.chat.network.ApiResult.Failure).error.cause
        assertEquals(404, (cause as? retrofit2.HttpException)?.code())
    }

    @Test
    fun trashMovesTheConversationToTheUsersArchive() {
        val (screen, conversation) = openAsMaria(5004, "1004")
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(ConversationActivity.MENU_TRASH)
        // Trashing is checked in the store as user 1002 appearing in the conversation's archive
        // set.
        idleUntil { "1002" in conversation.archivedBy }
    }
}
