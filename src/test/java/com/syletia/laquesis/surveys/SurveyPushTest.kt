/*
 * Checks the surveys the stub server's Laquesis configuration attaches to tracked events. Posting
 * an ad, or opening an ad page of category 11, each lead to a survey notification whose first
 * action opens the survey. The default locale is set to Bulgarian before the app starts.
 * notifications() advances the paused main looper's clock before reading the notification manager,
 * so each polling round moves time on. One test checks the trigger rule alone: every condition
 * group must hold, and within a group one condition is enough.
 */
package com.syletia.laquesis.surveys

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.res.ids.StringIds
import com.sirmamobile.prodavalnik.R
import com.syletia.laquesis.main.Laquesis
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.syletia.laquesis.domain.entities.Conditions
import com.syletia.laquesis.domain.entities.Triggers
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.fragments.postad.PostAdSuccessFragment
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The surveys the server's Laquesis configuration ties to the events the app tracks, on a device in Bulgarian. */
class SurveyPushTest : AppTest() {

    /** The notifications shown once [seconds] have passed. */
    private fun notifications(context: Context, seconds: Long): List<Notification> {
        // Advancing the clock runs the tasks due within that span before the notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
    }

    /** The app as it starts on a Bulgarian device once an earlier start-up configuration turned Laquesis on. */
    private fun homeWithLaquesis(): BottomNavigationActivity {
        // Set before the start so the app comes up with Bulgarian texts; Locale.setDefault lasts
        // for the rest of the JVM unless reset.
        java.util.Locale.setDefault(java.util.Locale("bg", "BG"))
        startAfterFirstLaunch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aPostedAdBringsTheSurveyPushWhichOpensTheSurvey() {
        val home = homeWithLaquesis()
        logIn(home)
        val ad = server.store().adsOf("1002", "active").first()
        Routing.openPostAdForEdit(home, ad.id.toInt(), null)
        val post = launchNext(home) as FragmentActivity
        val adTitle = post.findViewById<EditText>(R.id.adTitle)
        idleUntil { adTitle.text.toString() == ad.title }
        // The description is one 23-character phrase repeated four times, 92 characters in all.
        post.findViewById<EditText>(R.id.edtDescription).setText("Solid wood, seats six. ".repeat(4))
        post.findViewById<View>(R.id.postAdBtn).performClick()
        idleUntil { post.supportFragmentManager.fragments.any { it is PostAdSuccessFragment } }
        val title = post.getString(StringIds.notificationTitle)
        idleUntil { notifications(post, 1).any { shadowOf(it).contentTitle == title } }

        // Passing zero seconds reads without moving time; single() fails if the survey
        // notification is shown twice, and the first action's PendingIntent is sent as a tap
        // would.
        notifications(post, 0).single { shadowOf(it).contentTitle == title }.actions[0].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(post.application).nextStartedActivity
        // The started intent is made explicit with the activity class the package manager resolves
        // for it, so launch() can build that activity.
        val survey = launch(started.setClassName(post, post.packageManager.resolveActivity(started, 0)!!.activityInfo.name))
        assertTrue(shownTexts(survey).any { it.startsWith("Доволни ли сте от публикуването?") })
        capture(survey, "survey")
    }

    /** An ad page of the surveys' category, once the survey's push is shown. */
    private fun adPageWithTheSurveyPush(): android.app.Activity {
        val home = homeWithLaquesis()
        val ad = server.store().search(mapOf("category_id" to listOf("11")), false).first()
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home)
        val title = page.getString(StringIds.notificationTitle)
        idleUntil { notifications(page, 1).any { shadowOf(it).contentTitle == title } }
        return page
    }

    @Test
    fun anAdPageOfTheSurveysCategoryBringsTheSurveyPush() {
        adPageWithTheSurveyPush()
    }

    @Test
    fun aTriggerHoldsWhenEachOfItsConditionGroupsHasOneConditionMet() {
        // Two groups: the first needs category 11 or 12, and the second needs a user_id that is
        // not null.
        val trigger = Triggers("ad_page", "bg", listOf(
            listOf(Conditions("category_id", "eq", "11"), Conditions("category_id", "eq", "12")),
            listOf(Conditions("user_id", "not_null", ""))
        ))
        // Category 12 meets the first group and the user id meets the second, so the trigger
        // holds.
        assertTrue(trigger.conditionsFulfill(mapOf("category_id" to "12", "user_id" to "1002")))
        // Category 11 meets the first group, but with no user_id the second group fails.
        assertFalse(trigger.conditionsFulfill(mapOf("category_id" to "11")))
        // Category 2 meets neither condition of the first group, so the user id alone is not
        // enough.
        assertFalse(trigger.conditionsFulfill(mapOf("category_id" to "2", "user_id" to "1002")))
    }

    @Test
    fun theSurveyStaysOnItsRequiredQuestionUntilItIsAnswered() {
        val page = adPageWithTheSurveyPush()
        val title = page.getString(StringIds.notificationTitle)
        notifications(page, 0).single { shadowOf(it).contentTitle == title }.actions[0].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page.application).nextStartedActivity
        val survey = launch(started.setClassName(page, page.packageManager.resolveActivity(started, 0)!!.activityInfo.name)) as SurveyActivity
        // The survey's own next button reaches the same step as its continue button.
        survey.onComplete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shownTexts(survey).any { it.startsWith("Доволни ли сте от публикуването?") })
    }
}
