/*
 * Drives the app end to end against the stub server to check that a chat push clears the
 * conversations stored on the device. The test first seeds a conversation with one message. The
 * user then logs in and opens the messages tab, and the test waits until the message shows and the
 * conversations table holds rows. A push is then fed through the Firebase messaging service and
 * the job it schedules is run directly. Finally the test waits for the clearing work to finish and
 * for the table to be empty.
 */
package com.syletia.chat.database

import android.os.Bundle
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.sirmamobile.prodavalnik.R
import com.solrarel.plush.fcm.services.MessageService
import com.solrarel.plush.model.PushExtras
import com.solrarel.plush.services.IncomingPushJobService
import com.solrarel.plush.services.IncomingPushRunnable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The conversations the app keeps on the device, and the chat push that drops them while the chat socket is down. */
class StoredInboxTest : AppTest() {

    @Test
    fun aChatPushWhileTheSocketIsDownEmptiesTheStoredInbox() {
        val conversation = server.store().conversation(5004, "1003")
        val message = server.store().addMessage(conversation, "1003", "Do you deliver?")
        val app = startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<android.view.View>(R.id.messages).performClick()
        idleUntil { "Do you deliver?" in shownTexts(home) }
        val dao = org.koin.java.KoinJavaComponent.get<MyConversationsDao>(MyConversationsDao::class.java)
        // Each call counts on a new single-thread executor and blocks on the result, so the DAO is
        // never queried from the test's main thread.
        val stored = { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Int> { dao.getCount() }.get() }
        // Waiting for a non-zero count first gives the final zero its meaning: without it the
        // table might simply never have been filled.
        idleUntil { stored() > 0 }

        val push = """{"type":"url","push_type":"new_message","alert":"Do you deliver?","data":{"id":"8",
            "url":"https://www.prodavalnik.bg/myaccount/answers/","ad_id":"5004","header_id":"${conversation.id}","last_answer_id":"${message.id}"}}"""
        Robolectric.buildService(MessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.example").setMessageId("m-1").addData("message", push).build())
        shadowOf(Looper.getMainLooper()).idle()
        val scheduler = app.getSystemService(android.app.job.JobScheduler::class.java)
        // single() fails unless exactly one pending job targets the push job service, so this also
        // checks that the push scheduled one such job.
        val job = scheduler.allPendingJobs.single { it.service.className == IncomingPushJobService::class.java.name }
        // The job's extras are copied into a Bundle and the runnable runs synchronously on the
        // test thread, without waiting for the scheduler to start the service.
        IncomingPushRunnable(app, PushExtras.newInstance(Bundle(job.extras))).run()

        val work = WorkManager.getInstance(app)
        val runs = { work.getWorkInfosByTag(ClearMessagesDatabaseWorker::class.java.name).get() }
        // Work is found by the worker's class name used as a tag; the wait ends once any run has
        // finished, and the next line then requires exactly one run that succeeded.
        idleUntil { runs().any { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, runs().single().state)
        assertEquals(0, stored())
    }
}
