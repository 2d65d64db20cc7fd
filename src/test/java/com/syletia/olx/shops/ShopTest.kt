package com.syletia.olx.shops

import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A business seller's shop: its page, its ads, and what it tells about itself. */
class ShopTest : AppTest() {

    private fun homeWithLaquesis(): BottomNavigationActivity {
        startAfterFirstLaunch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aBusinessSellersAdsOpenAsItsShop() {
        val home = homeWithLaquesis()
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
        val home = homeWithLaquesis()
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

    @Test
    fun withoutTheShopFlagABusinessSellerOpensOnTheBusinessPage() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val owner = server.store().user("1003")
        val ads = server.store().adsOf(owner.id, "active").map { it.title }
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        idleUntil { shownTexts(screen).let { owner.name in it && ads.any { ad -> ad in it } } }
        assert(screen.supportFragmentManager.fragments.none { it is ShopFragment })
        capture(screen, "business-seller")
    }
}
