/*
 * Checks the main bottom-navigation screen: which fragment each tab shows, the favourites route,
 * and the rate-app dialog flow driven by stored preferences. openMainScreen builds the activity
 * and idles the main looper, and tap clicks a bottom navigation item and idles again.
 * shownFragment reads the primary navigation fragment of the one attached NavHostFragment. The
 * rate tests write the run counter, installation time and shown flag before building the screen,
 * and then look the dialogs up by tag right after it is built.
 */
package pl.velvolin.activities

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.fragments.ObservedTabsFragment
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.testing.AppTest

/** The main screen: its bottom navigation tabs and the rate-app dialogs it opens. */
class BottomNavigationTest : AppTest() {

    private fun openMainScreen(): BottomNavigationActivity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun tap(home: BottomNavigationActivity, itemId: Int) {
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(itemId).performClick()
        // Idles so the tab's fragment transaction has run before shownFragment reads the
        // navigation host.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The fragment the selected tab shows: the start screen of the one attached navigation host. */
    private fun shownFragment(home: FragmentActivity): Fragment? {
        // Detached hosts are skipped, and single throws unless exactly one attached host remains.
        val host = home.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single { !it.isDetached }
        return host.childFragmentManager.primaryNavigationFragment
    }

    @Test
    fun tabsSwitchTheShownScreen() {
        startProcess()
        val home = openMainScreen()
        // The start tab is compared by simple class name, as are the messages and account tabs
        // below.
        assertEquals("HomeAdListFragment", shownFragment(home)!!.javaClass.simpleName)

        tap(home, R.id.favorite)
        assertTrue(shownFragment(home) is ObservedTabsFragment)
        tap(home, R.id.messages)
        // Either conversations fragment is accepted for the messages tab.
        assertTrue(shownFragment(home)!!.javaClass.simpleName in setOf("MyConversationsFragment", "ChatConversationsFragment"))
        tap(home, R.id.my_olx)
        assertEquals("MyOlxFragment", shownFragment(home)!!.javaClass.simpleName)
        capture(home, "bottom-nav-my-account")
        tap(home, R.id.home)
        assertEquals("HomeAdListFragment", shownFragment(home)!!.javaClass.simpleName)
    }

    @Test
    fun favouritesTabShowsTheObservedAdsAndSearchesPages() {
        startProcess()
        val home = openMainScreen()
        pl.velvolin.routing.Routing.openFavorites(home)
        // The favourites route starts another main-screen instance, whose shown fragment must be
        // the observed tabs.
        val favourites = launchNext(home) as BottomNavigationActivity
        val tabs = shownFragment(favourites) as ObservedTabsFragment
        val titles = shownTexts(tabs.requireView())
        // Passes when any text in the tabs begins with the observed-ads string, so text after it
        // still matches.
        assertTrue(titles.toString(), titles.any { it.startsWith(favourites.getString(R.string.obs_ads)) })
        capture(favourites, "favourites-tabs")
    }

    @Test
    fun rateDialogShowsAfterTwentyRunsAndADayThenLeadsToThanks() {
        val app = startProcess()
        val prefs = PreferencesHelper.getPreferences(app)
        // 20 runs and an installation time of now minus 2 × 86,400,000 ms (two days) meet both
        // conditions, so building the screen must show the first dialog and set the shown flag.
        prefs.edit().putInt("rate_runs_counter", 20).putLong("rate_installation_time", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        val home = openMainScreen()
        val love = home.supportFragmentManager.findFragmentByTag("do_you_love_olx_dialog")
        assertNotNull(love)
        assertTrue(prefs.getBoolean("rate_screen_was_shown", false))
        // Passing this value to onValue and idling must bring up the thanks dialog.
        home.onValue(3534)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("thanks_dialog"))
    }

    @Test
    fun aNoOnTheRateDialogLeadsToTheFeedbackFormWhichTheServerKeepsAndThanksFor() {
        val app = startProcess()
        PreferencesHelper.getPreferences(app).edit().putInt("rate_runs_counter", 20)
            .putLong("rate_installation_time", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        val home = openMainScreen()
        // Because of this login, the kept feedback carries the account's e-mail, which is checked
        // at the end.
        logIn(home)
        val love = home.supportFragmentManager.findFragmentByTag("do_you_love_olx_dialog") as androidx.fragment.app.DialogFragment
        // Answering no in the first dialog opens the feedback form, whose input hint is checked
        // before typing.
        clickText(love.requireDialog().window!!.decorView, home.getString(R.string.no))
        val form = home.supportFragmentManager.findFragmentByTag("feedback_dialog") as androidx.fragment.app.DialogFragment
        val input = form.requireDialog().findViewById<android.widget.TextView>(R.id.commentInput)
        assertEquals(home.getString(R.string.chat_write_message_hint), input.hint?.toString())
        input.text = "Search is slow"
        clickText(form.requireDialog().window!!.decorView, home.getString(R.string.yes))
        // Waits for the thank-you toast, then expects exactly one stored feedback entry whose
        // description is the typed text.
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == home.getString(R.string.review_thank_you_for_feedback) }
        val kept = server.store().appFeedback().single { it["contact[description]"] == "Search is slow" }
        assertEquals("maria@example.com", kept["contact[email]"])
    }

    @Test
    fun rateDialogRule() {
        val app = startProcess()
        val prefs = PreferencesHelper.getPreferences(app)
        // fewer than 20 runs: each start counts one, no dialog
        val first = openMainScreen()
        assertNull(first.supportFragmentManager.findFragmentByTag("do_you_love_olx_dialog"))
        // The first start alone leaves the counter at 1 and shows nothing.
        assertEquals(1, prefs.getInt("rate_runs_counter", 0))
        // 20 runs but less than a day since the first
        prefs.edit().putInt("rate_runs_counter", 20).commit()
        assertNull(openMainScreen().supportFragmentManager.findFragmentByTag("do_you_love_olx_dialog"))
        // shown once: never again
        prefs.edit().putLong("rate_installation_time", 1L).putBoolean("rate_screen_was_shown", true).commit()
        // An installation time of 1 ms and 20 or more runs would qualify, but the shown flag alone
        // keeps the dialog away.
        assertNull(openMainScreen().supportFragmentManager.findFragmentByTag("do_you_love_olx_dialog"))
        // a no on the first step opens the feedback form instead
        first.onAction(3534)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(first.supportFragmentManager.findFragmentByTag("feedback_dialog"))
        assertFalse(first.isFinishing)
    }
}
