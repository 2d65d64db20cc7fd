/*
 * Follows one push through the library's receive path under a plain Application. The library is
 * initialised with a default icon, then the core receiver gets a push-received intent carrying
 * title and content extras, and it schedules a job instead of showing anything. The test takes
 * that single pending job's extras, runs the incoming-push runnable on them directly in place of
 * the job, and checks that exactly one notification shows the pushed title and text.
 */
package com.solrarel.plush

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.plush.Plush
import app.plush.PlushConfig
import com.sirmamobile.prodavalnik.R
import com.solrarel.plush.model.PushExtras
import com.solrarel.plush.receivers.CoreReceiver
import com.solrarel.plush.services.IncomingPushRunnable
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationTest {

    @Test
    fun receivedPushIsScheduledAndShownAsNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Plush.initialize(PlushConfig(app).setDefaultIconId(R.drawable.sys_icon))

        val received = Intent(app, CoreReceiver::class.java)
            .setAction("com.solrarel.plush.action.CORE_PUSH_RECEIVED")
            .putExtra("plush.title", "New message")
            .putExtra("plush.content", "Is it still available?")
        CoreReceiver().onReceive(app, received)
        // Drains the main looper so anything the receiver posted there has run before the
        // scheduler is read.
        shadowOf(Looper.getMainLooper()).idle()

        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // single fails unless exactly one job is pending, so a push scheduled twice also fails the
        // test.
        val job = scheduler.allPendingJobs.single()
        IncomingPushRunnable(app, PushExtras.newInstance(Bundle(job.extras))).run()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New message", shadowOf(notification).contentTitle.toString())
        assertEquals("Is it still available?", shadowOf(notification).contentText.toString())
    }
}
