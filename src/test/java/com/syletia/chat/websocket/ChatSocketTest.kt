package com.syletia.chat.websocket

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.norravia.ui.view.OlxChatMessageView
import com.sirmamobile.prodavalnik.R
import com.solrarel.plush.fcm.services.MessageService
import com.solrarel.plush.model.PushExtras
import com.solrarel.plush.services.IncomingPushJobService
import com.solrarel.plush.services.IncomingPushRunnable
import com.syletia.chat.utils.ChatHelpers
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import stubs.server.Store
import java.time.OffsetDateTime

/**
 * The chat socket: the push that brings it back once it is down, and what a message the other side writes, and their
 * typing, do while the app runs. The socket is the process's: one test a class.
 */
class ChatSocketTest : AppTest() {

    /** Maria, logged in, back on the main screen once the login screen closed (the app's second start: chat flags on). */
    private fun loggedInHome(): Activity {
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        logIn(home.get())
        return home.pause().resume().get()
    }

    /** A chat push for the last message of [conversation], as Firebase hands it to the app, and the job it schedules run. */
    private fun chatPush(app: Context, conversation: Store.Conversation) {
        val message = """{"type":"url","push_type":"new_message","alert":"${conversation.messages.last().text}",
            "data":{"id":"8","url":"https://www.prodavalnik.bg/myaccount/answers/","ad_id":"${conversation.adId}",
            "header_id":"${conversation.id}","last_answer_id":"${conversation.messages.last().id}"}}"""
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example").setMessageId("m-1").addData("message", message).build())
        shadowOf(Looper.getMainLooper()).idle()
        val scheduler = app.getSystemService(android.app.job.JobScheduler::class.java)
        val job = scheduler.allPendingJobs.single { it.service.className == IncomingPushJobService::class.java.name }
        scheduler.cancel(job.id)
        IncomingPushRunnable(app, PushExtras.newInstance(Bundle(job.extras))).run()
    }

    /** The buyer [email] writes [text] into [conversation] through the chat API, from another device. */
    private fun write(email: String, password: String, conversation: Store.Conversation, text: String) =
        post(email, password, server.baseUrl() + "api/v1/users/me/conversations/${conversation.id}/messages/", JSONObject().put("text", text))

    /** The buyer [email] posts [json] to [url] with his own token, from another device. */
    private fun post(email: String, password: String, url: String, json: JSONObject) {
        val client = OkHttpClient()
        val login = FormBody.Builder().add("grant_type", "password").add("username", email).add("password", password).build()
        val token = client.newCall(Request.Builder().url(server.baseUrl() + "api/open/oauth/token").post(login).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("access_token") }
        val body = json.toString().toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(url).header("Authorization", "Bearer $token").post(body).build()).execute().close()
    }

    @Test
    @Config(qualifiers = "h800dp") // the typing row goes below the ad's bar and the messages
    fun messagesTheOtherSideWritesReachTheBadgeAndTheOpenConversationLive() {
        val conversation = server.store().conversation(5006, "1001")
        server.store().addMessage(conversation, "1001", "Is the phone still for sale?")
        val home = loggedInHome()
        val badge = { home.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.messages) }
        idleUntil { badge()?.number == 1 }
        chatPush(home.application, conversation)
        idleUntil { ChatHelpers.isConnected }

        write("ivan@example.com", "secret1", conversation, "Would you swap it?")
        idleUntil { badge()?.number == 2 }

        Routing.openConversation(home, DeepLinkingDataConversation(conversation.id, "5006"))
        val screen = launchNext(home)
        idleUntil { "Would you swap it?" in shownTexts(screen) }
        write("ivan@example.com", "secret1", conversation, "I can pick it up today")
        idleUntil { "I can pick it up today" in shownTexts(screen) }

        // The typing event is timed to the second and counts only after the last message.
        idleUntil { OffsetDateTime.now().withNano(0).isAfter(OffsetDateTime.parse(conversation.messages.last().created)) }
        post("ivan@example.com", "secret1", "https://api.chat.mkt-bg.example/conversations/typing",
            JSONObject().put("conversation_id", conversation.id).put("type", "typing_started"))
        idleUntil { views(screen.window.decorView).any { it is OlxChatMessageView && it.isTyping && it.isShown } }
        capture(screen, "conversation-live")
    }
}
