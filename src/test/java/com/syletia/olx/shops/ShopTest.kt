package com.syletia.olx.shops

import androidx.fragment.app.FragmentActivity
import com.syletia.laquesis.main.Laquesis
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A business seller's shop: its page, its ads, and what it tells about itself. */
class ShopTest : AppTest() {

    /** Laquesis keeps its instance and preferences in statics, which end with the process. */
    @After
    fun endLaquesis() {
        Laquesis.instance = null
        com.syletia.laquesis.data.local.PreferencesManager::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
    }

    /** The app as it starts once an earlier start-up configuration turned Laquesis on (the shop page is one of its flags). */
    private fun startWithFlags(): BottomNavigationActivity {
        val app = startProcess()
        app.getSharedPreferences("start_preference", android.content.Context.MODE_PRIVATE).edit()
            .putString("configuration_preference_laquesis", "enabled").commit()
        app.librariesInitializer.initializeAll(app)
        idleUntil { Laquesis.isReady() }
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aBusinessSellersAdsOpenAsItsShop() {
        val home = startWithFlags()
        val owner = server.store().user("1003")
        val ads = server.store().adsOf(owner.id, "active").map { it.title }
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        idleUntil { screen.supportFragmentManager.findFragmentByTag("tagUserAdsFragment") is ShopFragment }
        idleUntil { shownTexts(screen).containsAll(listOf(owner.name) + ads) }
        capture(screen, "shop")
    }

    @Test
    fun theShopTellsAboutItselfAndHowToReachIt() {
        val home = startWithFlags()
        val owner = server.store().user("1003")
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        val tabs = screen.getString(com.sirmamobile.prodavalnik.R.string.contact)
        idleUntil { shownTexts(screen).contains(tabs) }
        val pages = views(screen.window.decorView).filterIsInstance<com.google.android.material.tabs.TabLayout>().single()
        pages.getTabAt(1)!!.select()
        idleUntil { shownTexts(screen).contains(owner.about) }
        pages.getTabAt(2)!!.select()
        idleUntil { shownTexts(screen).contains(owner.phone) }
        capture(screen, "shop-contact")
    }

    private fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
