package pl.velvolin.settings.wallet

import android.app.Activity
import android.os.Looper
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The account's wallet summary and its history of paid promotions. */
class WalletTest : AppTest() {

    private fun loggedInHome(): BottomNavigationActivity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        logIn(home)
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    private fun texts(screen: Activity) = shownTexts(screen).joinToString(" | ")

    @Test
    fun walletShowsTheAccountsCreditAndBonus() {
        val maria = server.store().userByLogin("maria@example.com")
        maria.wallet = 31.0
        maria.bonus = 4.0
        val home = loggedInHome()
        OLXWalletActivity.start(home)
        val wallet = launchNext(home)
        idleUntil { texts(wallet).contains("31.00") }
        assertTrue(texts(wallet), texts(wallet).contains("4.00"))
        capture(wallet, "wallet")
    }

    @Test
    fun paymentsHistoryListsOnlyThePaidPromotions() {
        val home = loggedInHome()
        PaymentsHistoryActivity.start(home)
        val empty = launchNext(home)
        idleUntil { texts(empty).contains(empty.getString(R.string.payments_empty)) }

        val ad = server.store().adsOf("1002", "active").first()
        val paid = server.store().promotionCheckout("1002", ad.id, emptyList(), 17.0, "wallet")
        server.store().markPaid(paid.id)
        server.store().promotionCheckout("1002", ad.id, emptyList(), 99.0, "wallet")
        PaymentsHistoryActivity.start(home)
        val history = launchNext(home)
        idleUntil { texts(history).contains(ad.title) }
        assertTrue(texts(history), texts(history).contains("17") && !texts(history).contains("99"))
    }
}
