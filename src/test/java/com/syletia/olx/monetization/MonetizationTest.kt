/*
 * Robolectric tests that drive the paid-option screens from a BottomNavigationActivity home. Each
 * test starts the process and builds the home, logs in when the screen needs a user, opens the
 * screen through Routing or a static start method, and takes the started screen with launchNext.
 * The fake server's store supplies the expected data: categories, ads and transactions. The checks
 * compare that data with the texts on screen, or read back the store state that the screen's
 * actions change. Several tests end by capturing the screen under a name.
 */
package com.syletia.olx.monetization

import com.syletia.olx.monetization.presentation.activate.ActivateActivity
import com.sirmamobile.prodavalnik.R
import com.syletia.olx.monetization.presentation.pricings.PayActivity
import com.syletia.olx.monetization.presentation.topup.TopUpActivity
import com.syletia.olx.monetization.presentation.payment.PromoteAdActivity
import com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivity
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Paid options: packets of paid categories, promotions, their checkout and the wallet's top-up. */
class MonetizationTest : AppTest() {

    @Test
    fun paidCategoriesListTheCategoriesWithPackets() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openPaidCategories(home)
        val screen = launchNext(home)
        // The expected names are the top-level categories (parentId null) whose id is 1 or 2.
        // containsAll ignores order, so the list may show them in any order and beside other
        // texts.
        val names = server.store().categories().filter { it.parentId == null && it.id in listOf(1, 2) }.map { it.name }
        idleUntil { shownTexts(screen).containsAll(names) }
        capture(screen, "paid-categories")
    }

    @Test
    fun activatingAnArchivedAdPutsItUpAgain() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        // The ad is read from the store once, and the last condition re-reads status on this same
        // object. So it passes only if activation changes the stored ad in place, not if the store
        // replaces it.
        val ad = server.store().ad(5007)
        ActivateActivity.start(home, ad.id.toInt())
        launchNext(home)
        idleUntil { ad.status == "active" }
    }

    @Test
    fun aPromotionCheckoutLeavesAnUnpaidTransactionAndShowsItsStatus() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        // Starts checkout for the "pushup" option on ad 5004. A later test starts the same option
        // with no ad id.
        PayActivity.start(home, listOf("pushup"), 5004)
        val screen = launchNext(home)
        idleUntil { "Карта" in shownTexts(screen) }
        clickText(screen, "Карта")
        // Submitting after choosing the "Карта" method is the step that creates the transaction
        // checked next.
        screen.findViewById<android.view.View>(R.id.submitButton).performClick()
        val store = server.store()
        // Looks up transactions of user "1002" and kind "promotion". single() then also fails if
        // the checkout created more than one.
        idleUntil { store.transactionsOf("1002", "promotion").isNotEmpty() }
        org.junit.Assert.assertEquals("pending", store.transactionsOf("1002", "promotion").single().status)
        val shadow = org.robolectric.Shadows.shadowOf(screen)
        var next: android.content.Intent? = null
        idleUntil {
            // Drains started intents until one targets TransactionStatusActivity, skipping any
            // other activity started before it. The match is kept in next so it can be launched
            // below.
            next = generateSequence { shadow.nextStartedActivity }.firstOrNull { it.component?.className == TransactionStatusActivity::class.java.name }
            next != null
        }
        val status = launch(next!!)
        idleUntil { "Очаква се плащане" in shownTexts(status) }
        capture(status, "transaction-status")
    }

    @Test
    fun aCheckoutStartedWithoutAnAdOpensItsPayment() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        PayActivity.start(home, listOf("pushup"))
        val screen = launchNext(home)
        idleUntil { "Карта" in shownTexts(screen) }
    }

    @Test
    fun aWalletTopUpPackageLeadsToItsPayment() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        TopUpActivity.start(home, false)
        val screen = launchNext(home)
        // The top-up screen lists packages by their price label. Choosing "50 лв." must move the
        // same screen on to the payment methods, which shows as "Карта" appearing.
        idleUntil { "50 лв." in shownTexts(screen) }
        clickText(screen, "50 лв.")
        idleUntil { "Карта" in shownTexts(screen) }
        capture(screen, "top-up-payment")
    }

    @Test
    fun promotingAnAdOffersThePaidFeaturesNotYetOnIt() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        PromoteAdActivity.start(home, 5004)
        val screen = launchNext(home)
        idleUntil { shownTexts(screen).containsAll(listOf("Издигане", "Топ обява")) }
        capture(screen, "promote")
    }
}
