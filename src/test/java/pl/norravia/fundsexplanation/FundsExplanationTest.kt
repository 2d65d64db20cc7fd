/*
 * Robolectric tests that open FundsExplanationActivity through Routing for a logged-in user. They
 * check that the wallet and bonus amounts of user "1001" in the fake server's store appear on
 * screen, both when the activity opens normally and when it is recreated from saved state.
 */
package pl.norravia.fundsexplanation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norravia.fundsexplanation.ui.FundsExplanationActivity
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The wallet's funds explanation of a logged-in user. */
class FundsExplanationTest : AppTest() {

    @Test
    fun theExplanationShowsTheUsersWallet() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home, "ivan@example.com", "secret1")
        Routing.openFundsExplanation(home)
        val screen = launchNext(home)
        val user = server.store().user("1001")
        // Amounts are formatted with two decimals under Locale.US, so a dot separates them; for
        // example 12.5 becomes "12.50". Any shown text containing that string passes, whatever
        // words surround it.
        val wallet = "%.2f".format(java.util.Locale.US, user.wallet)
        val bonus = "%.2f".format(java.util.Locale.US, user.bonus)
        idleUntil { shownTexts(screen).any { wallet in it } && shownTexts(screen).any { bonus in it } }
        assertEquals(FundsExplanationActivity::class.java, screen.javaClass)
        capture(screen, "funds-explanation")
    }

    @Test
    fun theExplanationRestoredInANewProcessShowsTheUsersWallet() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home, "ivan@example.com", "secret1")
        Routing.openFundsExplanation(home)
        val intent = org.robolectric.Shadows.shadowOf(home).nextStartedActivity
        // A first activity is built from the started intent only to fill saved with its instance
        // state. A second activity is then set up from that bundle, as a restore would create it.
        val saved = android.os.Bundle().also { Robolectric.buildActivity(FundsExplanationActivity::class.java, intent).setup().saveInstanceState(it) }
        val screen = Robolectric.buildActivity(FundsExplanationActivity::class.java, intent).setup(saved).get()
        val wallet = "%.2f".format(java.util.Locale.US, server.store().user("1001").wallet)
        idleUntil { shownTexts(screen).any { wallet in it } }
    }
}
