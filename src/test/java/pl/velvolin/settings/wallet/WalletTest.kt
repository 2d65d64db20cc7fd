/*
 * Checks the wallet screens of a logged-in seed user. Each test sets the stub server's store up
 * directly, then opens a screen from the home screen and reads its texts.
 */
package pl.velvolin.settings.wallet

import android.app.Activity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.testing.AppTest

/** The account's wallet summary and its history of paid promotions. */
class WalletTest : AppTest() {

    /**
     * Joins every shown text into one string, so a substring check covers the whole screen and a
     * failed assertion prints it.
     */
    private fun texts(screen: Activity) = shownTexts(screen).joinToString(" | ")

    @Test
    fun walletShowsTheAccountsCreditAndBonus() {
        val maria = server.store().userByLogin("maria@example.com")
        // The screen shows the amounts with two decimals, so 31.0 appears as "31.00" and 4.0 as
        // "4.00".
        maria.wallet = 31.0
        maria.bonus = 4.0
        val home = logInAtHome()
        OLXWalletActivity.start(home)
        val wallet = launchNext(home)
        idleUntil { texts(wallet).contains("31.00") }
        assertTrue(texts(wallet), texts(wallet).contains("4.00"))
        assertTrue(wallet.findViewById<android.widget.TextView>(R.id.balance).text.contains("31.00"))
        capture(wallet, "wallet")
    }

    @Test
    fun paymentsHistoryListsOnlyThePaidPromotions() {
        val home = logInAtHome()
        PaymentsHistoryActivity.start(home)
        val empty = launchNext(home)
        // Before any checkout is made here, the history shows its empty text.
        idleUntil { texts(empty).contains(empty.getString(R.string.payments_empty)) }

        val ad = server.store().adsOf("1002", "active").first()
        // Only the 17.0 checkout is marked paid and the 99.0 one stays unpaid, so the history must
        // show 17 but not 99.
        val paid = server.store().promotionCheckout("1002", ad.id, emptyList(), 17.0, "wallet")
        server.store().markPaid(paid.id)
        server.store().promotionCheckout("1002", ad.id, emptyList(), 99.0, "wallet")
        PaymentsHistoryActivity.start(home)
        val history = launchNext(home)
        idleUntil { texts(history).contains(ad.title) }
        assertTrue(texts(history), texts(history).contains("17") && !texts(history).contains("99"))
    }
}
