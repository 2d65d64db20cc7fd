package com.syletia.olx.jobs

import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import com.syletia.laquesis.main.Laquesis
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A job ad's own page: the job rows, its seller and how often it was seen. */
class JobsAdTest : AppTest() {

    /** Laquesis keeps its instance and preferences in statics, which end with the process. */
    @After
    fun endLaquesis() {
        Laquesis.instance = null
        com.syletia.laquesis.data.local.PreferencesManager::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
    }

    /** The app as it starts once an earlier start-up configuration turned Laquesis on (the jobs page is one of its flags). */
    private fun startWithLaquesis(): BottomNavigationActivity {
        val app = startProcess()
        app.getSharedPreferences("start_preference", android.content.Context.MODE_PRIVATE).edit()
            .putString("configuration_preference_laquesis", "enabled").commit()
        app.librariesInitializer.initializeAll(app)
        idleUntil { Laquesis.isReady() }
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aJobAdOpensOnTheJobsPage() {
        val home = startWithLaquesis()
        val ad = server.store().ad(5005)
        val seller = server.store().user(ad.userId)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is JobsAdFragment }
        // the seller's header: name, and when the server last saw them
        val lastSeen = page.getString(R.string.user_last_seen_month_ago)
        idleUntil { shownTexts(page).containsAll(listOf(ad.title, ad.description, seller.name, lastSeen)) }
        capture(page, "job-ad")
    }

    @Test
    fun withoutTheJobsFlagAJobAdOpensOnTheCommonAdPage() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val ad = server.store().ad(5005)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home) as FragmentActivity
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) != null }
        org.junit.Assert.assertTrue(page.supportFragmentManager.findFragmentById(R.id.container) is pl.velvolin.app.ad.fragment.AdFragment)
    }
}
