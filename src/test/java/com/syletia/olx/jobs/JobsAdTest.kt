/*
 * Opens the job ad 5005 from the stub server's store and checks which fragment the ad page hosts,
 * what it shows and how it lays out. Most tests start as on a later launch with the jobs flag on,
 * and one uses a plain start without it. Most tests wait for the container to hold JobsAdFragment
 * before reading views, since the fragment and its data arrive after the activity starts. The
 * layout checks compare positions in window coordinates.
 */
package com.syletia.olx.jobs

import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A job ad's own page: the job rows, its seller and how often it was seen. */
class JobsAdTest : AppTest() {

    /**
     * A later-launch start, so the server's flags, the jobs one among them, are on when the main
     * screen is built.
     */
    private fun homeWithLaquesis(): BottomNavigationActivity {
        startAfterFirstLaunch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aJobAdOpensOnTheJobsPage() {
        val home = homeWithLaquesis()
        val ad = server.store().ad(5005)
        val seller = server.store().user(ad.userId)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is JobsAdFragment }
        // the seller's header: name, and when the server last saw them
        val lastSeen = page.getString(R.string.user_last_seen_month_ago)
        // All four texts must be shown at once, and the seller's last visit must read with the
        // month-ago wording.
        idleUntil { shownTexts(page).containsAll(listOf(ad.title, ad.description, seller.name, lastSeen)) }
        capture(page, "job-ad")
    }

    @Test
    fun aJobAdOpenedFromTheFeedShowsBelowTheToolbarOnItsBackground() {
        val home = homeWithLaquesis()
        val ad = server.store().ad(5005)
        val feed = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.adsList)
        idleUntil { ad.title in shownTexts(feed) }
        // A moment passes before the user taps (taps closer than a second apart are dropped).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        clickText(feed, ad.title)
        val page = launchNext(home) as pl.velvolin.activities.AdActivity
        fun top(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }
        // The pager keeps pages beside the one on screen.
        fun shown() = page.supportFragmentManager.fragments.filterIsInstance<JobsAdFragment>().mapNotNull { it.view }
            .firstOrNull { it.isShown && top(it)[0] == 0 }
        // Waits until the first line is visible and laid out, so the positions read next are
        // final.
        idleUntil { shown()?.findViewById<android.view.View>(R.id.jobAdFirstLine)?.let { it.isShown && !it.isLayoutRequested } == true }
        // The toolbar lies over the pager: the date, and the title below it, start below the toolbar, on the page's own
        // background.
        org.junit.Assert.assertTrue(top(shown()!!.findViewById(R.id.jobAdFirstLine))[1] >= top(page.toolbar)[1] + page.toolbar.height)
        // Alpha 255 is a fully opaque background; a background that is not a ColorDrawable gives
        // null and fails the check.
        org.junit.Assert.assertEquals(255, (shown()!!.findViewById<android.view.View>(R.id.adContent).background as? android.graphics.drawable.ColorDrawable)?.alpha)
    }

    @Test
    fun aJobAdOffersToSendTheJobSeekersCv() {
        val store = server.store()
        // An eight-byte file named resume.pdf is stored and set as the CV of user 1002 before the
        // app starts, and the page must then show that file name.
        store.setCv("1002", store.addFile("1002", "https://www.prodavalnik.bg", "resume.pdf", "application/pdf", "%PDF-1.4".toByteArray(), 0, 0))
        val home = homeWithLaquesis()
        logIn(home)
        Routing.openAd(home, "5005")
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is JobsAdFragment && shownTexts(page).contains("resume.pdf") }
    }

    @Test
    fun withoutTheJobsFlagAJobAdOpensOnTheCommonAdPage() {
        // A plain start without the later-launch setup, so the ad is expected to open in the
        // common ad fragment.
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val ad = server.store().ad(5005)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is pl.velvolin.app.ad.fragment.AdFragment }
    }

    @Test
    fun theJobsPageScrollsToTheAttachCvPrompt() {
        val home = homeWithLaquesis()
        Routing.openAd(home, "5005")
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is JobsAdFragment }
        val scroll = page.findViewById<android.widget.ScrollView>(R.id.adScrollContent)
        // Scrolling to the end only means something once the content is taller than the scroll
        // view.
        idleUntil { scroll.getChildAt(0).height > scroll.height }
        // Asking for the child's full height overshoots; ScrollView clamps the offset to its
        // bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val prompt = page.findViewById<android.view.View>(R.id.attach_cv_tv)
        idleUntil { prompt.isShown }
        // The prompt slides in.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        capture(page, "job-ad-scrolled")
        // The page's content scrolled under the contact area, which shows the prompt inside the window.
        val at = IntArray(2).also { prompt.getLocationInWindow(it) }
        // A scrollY above zero shows the scroll happened, and the prompt's bottom edge must lie
        // within the window's height.
        org.junit.Assert.assertTrue(scroll.scrollY > 0 && at[1] + prompt.height <= page.window.decorView.height)
    }

    /** The job ad 5005 opened from the main screen, as the app opens an ad. */
    private fun openJobAd(): FragmentActivity {
        val home = homeWithLaquesis()
        Routing.openAd(home, "5005")
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is JobsAdFragment }
        return page
    }

    @Test
    fun aPhoneNumberInTheJobsDescriptionIsALink() {
        val page = openJobAd()
        val description = server.store().ad(5005).description
        val shown = page.requireViewById<android.widget.TextView>(R.id.adDescription)
        idleUntil { shown.isShown && shown.text.toString() == description }
        // Spans are read over the whole text, and every URLSpan's url must occur in the raw
        // description.
        val links = (shown.text as android.text.Spanned).getSpans(0, shown.length(), android.text.style.URLSpan::class.java)
        org.junit.Assert.assertTrue(links.isNotEmpty() && links.all { it.url in description })
    }

    @Test
    fun theJobAdsLocationRowsStandApart() {
        val page = openJobAd()
        val location = page.requireViewById<android.view.View>(R.id.locationIndicator).parent as android.view.View
        // Two or more non-empty texts mean the location rows have loaded before assertApart checks
        // them.
        idleUntil { shownTexts(location).count { it.isNotEmpty() } >= 2 }
        assertApart(location)
    }
}
