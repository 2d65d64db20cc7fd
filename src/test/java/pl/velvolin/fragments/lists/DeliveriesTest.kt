/*
 * Adds a parcel sent by user 1002 to the store, opens the account's delivery list and waits for
 * that parcel's label and description to show. Each call to texts joins every shown text for the
 * assertion message.
 */
package pl.velvolin.fragments.lists

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The account's sent parcels, as the delivery list shows them. */
class DeliveriesTest : AppTest() {

    private fun openDeliveries(): Activity {
        val home = logInAtHome()
        Routing.openDelivery(home)
        return launchNext(home)
    }

    private fun texts(screen: Activity) = shownTexts(screen).joinToString(" | ")

    @Test
    fun theListShowsTheParcelsTheAccountSent() {
        val city = server.store().cities().first()
        // Sender and receiver share the first city the store lists and both use post delivery.
        val parcel = server.store().addParcel("1002", mapOf(
            "description" to "Книги", "sender_name" to "Мария", "receiver_name" to "Петър Петров",
            "sender_city_id" to city.id.toString(), "receiver_city_id" to city.id.toString(),
            "sender_delivery_type" to "post", "receiver_delivery_type" to "post", "receiver_phone_num" to "+359888000009"), 8.5)
        val list = openDeliveries()
        // The list labels a parcel "BG" followed by its id.
        idleUntil { texts(list).contains("BG" + parcel.id) }
        assertTrue(texts(list), texts(list).contains("Книги"))
        capture(list, "deliveries")
    }
}
