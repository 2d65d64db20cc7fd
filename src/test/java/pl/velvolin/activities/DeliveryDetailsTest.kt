/*
 * Opens a parcel's details from the logged-in account's delivery list and checks what the details
 * screen shows. addParcel puts a parcel for user 1002 into the server's store with fixed sender,
 * receiver and office fields. openDeliveries logs in and opens the delivery list. openDetails
 * waits for the parcel's row, clicks its details button and expects DeliveryDetailsActivity.
 */
package pl.velvolin.activities

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A sent parcel's details, opened from the account's delivery list. */
class DeliveryDetailsTest : AppTest() {

    private fun openDeliveries(): Activity {
        val home = logInAtHome()
        Routing.openDelivery(home)
        return launchNext(home)
    }

    /**
     * Joins all shown texts with a separator, so one contains call searches the whole screen and a
     * failing assertion prints every text.
     */
    private fun texts(screen: Activity) = shownTexts(screen).joinToString(" | ")

    private fun addParcel(description: String, receiver: String): stubs.server.Store.Parcel =
        server.store().addParcel("1002", mapOf(
            "description" to description, "sender_name" to "Мария", "receiver_name" to receiver,
            "sender_city_id" to "101", "sender_delivery_type" to "post", "sender_office_code" to "101-1",
            "receiver_city_id" to "201", "receiver_delivery_type" to "post", "receiver_office_code" to "201-1",
            "receiver_phone_num" to "+359888000009", "no_of_packs" to "2", "weight" to "3"), 8.5)

    /** Opens the parcel's details by its row's details button, as the list does. */
    private fun openDetails(list: Activity, parcel: stubs.server.Store.Parcel): Activity {
        // Rows show the parcel id with a BG prefix; waiting for it first means the list has loaded
        // before its children are read.
        idleUntil { texts(list).contains("BG" + parcel.id) }
        // Only rows laid out as children are searched, so the parcel's row must be on screen.
        val rows = list.findViewById<RecyclerView>(R.id.recycler).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
        val row = rows.first { ("BG" + parcel.id) in shownTexts(it) }
        row.findViewById<View>(R.id.button_details).performClick()
        val details = launchNext(list)
        assertEquals(DeliveryDetailsActivity::class.java, details.javaClass)
        return details
    }

    @Test
    fun aParcelOpenedFromTheListShowsItsDetails() {
        val parcel = addParcel("Книги", "Петър Петров")
        val details = openDetails(openDeliveries(), parcel)
        idleUntil { texts(details).contains("Петър Петров") }
        // Each expected text, office lines, receiver phone and the post-parcel type string, must
        // appear somewhere in the joined screen text.
        for (shown in listOf("Пловдив, офис 1", "София, офис 1", "+359888000009", details.getString(R.string.delivery_shipment_type_post_parcel))) {
            assertTrue(texts(details), texts(details).contains(shown))
        }
        capture(details, "delivery-details")
    }

    @Test
    fun aParcelTheServerNoLongerGivesShowsTheErrorView() {
        val parcel = addParcel("Лампа", "Иван Иванов")
        val list = openDeliveries()
        idleUntil { texts(list).contains("BG" + parcel.id) }
        // Reassigning the parcel to user 1001 after its row is shown leaves the row in the list
        // but takes the parcel away from this account.
        parcel.userId = "1001"
        val details = openDetails(list, parcel)
        idleUntil { details.findViewById<View>(R.id.contentError)?.isShown == true }
        // The error view is shown and the content layout is not.
        assertTrue(texts(details), !details.findViewById<View>(R.id.contentLayout).isShown)
    }
}
