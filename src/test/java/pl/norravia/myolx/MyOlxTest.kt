/*
 * Robolectric tests of the account tab of BottomNavigationActivity, opened by tapping the my_olx
 * item of the bottom navigation, with and without a logged-in user. The tab's menu is the
 * RecyclerView whose adapter is MyOlxAdapter. Tests read its texts in order, so a counter is found
 * as the text right after its label. Expected counts come from the fake server's store for user
 * "1002", and started activities are read from the home's shadow.
 */
package pl.norravia.myolx

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The account tab: the logged-in header, the counters and the menu. */
class MyOlxTest : AppTest() {

    /**
     * The main looper is idled before the tap so the navigation is ready, and after it so the tab
     * switch has run. By default a fresh home is built, but a caller may pass one it has already
     * logged in on.
     */
    private fun openAccountTab(home: BottomNavigationActivity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()): BottomNavigationActivity {
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.my_olx).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** The account tab's menu list. */
    private fun menu(screen: Activity): RecyclerView {
        // Waits until such a list exists, since the tab may build it after the switch, then
        // returns the first one found.
        idleUntil { views(screen.window.decorView).any { it is RecyclerView && it.adapter is pl.norravia.myolx.ui.MyOlxAdapter } }
        return views(screen.window.decorView).first { it is RecyclerView && it.adapter is pl.norravia.myolx.ui.MyOlxAdapter } as RecyclerView
    }

    @Test
    fun theLoggedInTabGreetsTheUserAndCountsHerAdsAndOpensAMenuEntry() {
        startProcess()
        // Login happens on a home that is then dropped, and the tab opens on a newly built one. So
        // the logged-in state must carry over between activities.
        logIn(Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get())
        val home = openAccountTab()
        val menu = menu(home)
        idleUntil { shownTexts(menu).contains(home.getString(R.string.myolx_menu_settings)) }
        // The greeting is the resource formatted with the name "Мария", the name this test expects
        // for the logged-in user.
        val greeting = home.getString(R.string.myolx_user_greeting, "Мария")
        assertTrue(shownTexts(home).toString(), shownTexts(home).contains(greeting))
        val active = server.store().myAds("1002", setOf("active")).size
        val texts = shownTexts(menu)
        val activeAt = texts.indexOf(home.getString(R.string.myolx_menu_ads_active))
        // The text right after the active-ads label must equal the store's count. Example: with 3
        // active ads for "1002", texts [..., label, "3", ...] pass.
        assertEquals(active.toString(), texts[activeAt + 1])
        // The header's lines stand apart, and the bottom button says what it does.
        val header = textView(home, greeting).parent as View
        val lines = views(header).filter { it is android.widget.TextView && it.isShown && it.text.isNotEmpty() }.map(::bounds)
        assertTrue(lines.size > 1)
        // Each shown header line is checked against every line after it, so every pair is tested
        // once and no two overlap on screen.
        for ((i, line) in lines.withIndex()) assertTrue(lines.drop(i + 1).none { android.graphics.Rect.intersects(it, line) })
        assertTrue(textView(home, home.getString(R.string.post_ad_submit)).isShown)
        capture(home, "my-olx")

        // Among the menu's current child rows, the first whose texts include the settings label is
        // tapped. It must start SettingsActivity.
        val settings = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { shownTexts(it).contains(home.getString(R.string.myolx_menu_settings)) }
        settings.performClick()
        assertEquals(
            pl.velvolin.settings.SettingsActivity::class.java.name,
            shadowOf(home).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun theDeletedEntryOfTheNewLookOpensTheTrash() {
        // The chat look variation "c" is set before startAfterFirstLaunch, and under it the menu
        // is expected to hold the chat_new_look_trashed_title entry.
        chatLookVariation("c")
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        openAccountTab(home)
        // Drains the activities started so far, so the next one read is the one the entry's tap
        // starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        clickText(menu(home), home.getString(R.string.chat_new_look_trashed_title))
        val opened = shadowOf(home).nextStartedActivity
        // The trash opens as MyConversationsFragment with the Filter.Archived filter, both passed
        // as serializable extras.
        assertEquals(com.syletia.chat.myconversations.MyConversationsFragment::class.java, opened.getSerializableExtra("fragment"))
        assertEquals(com.syletia.chat.network.models.Filter.Archived, opened.getSerializableExtra("filterType"))
    }

    @Test
    fun theTabCountsAnAdPostedFromIt() {
        startProcess()
        // The controller is kept, not only the activity, so the home can be paused, stopped and
        // restarted below.
        val screen = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        logIn(screen.get())
        val home = openAccountTab(screen.get())
        val label = home.getString(R.string.myolx_menu_ads_active)
        // Reads the text after the label from the menu as it is at each call, so it sees the count
        // after a reload.
        fun active() = shownTexts(menu(home)).let { it.getOrNull(it.indexOf(label) + 1) }
        val before = server.store().myAds("1002", setOf("active")).size
        idleUntil { active() == before.toString() }
        // the post entry opens the posting screen over the tab; the ad it posts is active at once
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.list_it).performClick()
        assertEquals(pl.velvolin.activities.PostAdActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The ad is added to the store while the home is stopped. The count must then rise by one
        // after restart and resume, so the tab has to reload when it comes back.
        screen.pause().stop()
        server.store().addAd(stubs.server.Store.Ad().apply { userId = "1002"; title = "Нова обява"; categoryId = 2; cityId = 301; price = 10.0 })
        screen.restart().start().resume()
        idleUntil { active() == (before + 1).toString() }
    }

    @Test
    fun aLoggedOutTabOffersOnlyThePublicEntries() {
        startProcess()
        val home = openAccountTab()
        val menu = menu(home)
        val public = listOf(R.string.myolx_menu_help, R.string.myolx_menu_terms_conditions, R.string.myolx_menu_privacy_policy, R.string.myolx_menu_about)
            .map { home.getString(it) }
        idleUntil { shownTexts(menu).containsAll(public) }
        // After empty texts are dropped, the menu must hold exactly these four labels, in this
        // order, and nothing else.
        assertEquals(public, shownTexts(menu).filter { it.isNotEmpty() })
        assertTrue(shownTexts(home).none { it == home.getString(R.string.myolx_user_greeting, "Мария") })
        assertTrue(textView(home, home.getString(R.string.log_in_button)).isShown)
        capture(home, "my-olx-logged-out")
    }

    /**
     * Returns the first TextView on the screen whose text equals the given text exactly, and
     * throws if there is none.
     */
    private fun textView(screen: Activity, text: String) =
        views(screen.window.decorView).first { it is android.widget.TextView && it.text.toString() == text }

    /**
     * Example: a view at screen position (10, 200) sized 300×40 gives Rect(10, 200, 310, 240).
     */
    private fun bounds(view: View): android.graphics.Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
}
