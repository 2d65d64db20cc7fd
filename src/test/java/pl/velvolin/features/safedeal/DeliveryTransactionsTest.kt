/*
 * Has the seller (user 1001) answer a buyer's delivery order that the store creates for ad 5001.
 * The seller reaches the order by its web link, the way Android would hand that link to the app.
 * order() puts the record in the store and openAsSeller launches the app, logs in, resolves the
 * link and lands on the details screen. From there the tests reject, accept through the multi-step
 * screen, or delete the only card. Two tests start from the buyer's side: one opens a purchase
 * from the buyer's list, and one asks for an unknown id and expects an error dialog. The tests
 * read the store's records directly to see what the app sent.
 */
package pl.velvolin.features.safedeal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.ui.dialog.transaction.RejectTransactionDialog
import pl.velvolin.features.safedeal.ui.seller.accept.TransactionAcceptActivity
import pl.velvolin.features.safedeal.ui.seller.completed.TransactionCompletedActivity
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsActivity
import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListActivity
import pl.velvolin.fragments.advert.contact.ContactDialogFragment
import pl.velvolin.testing.AppTest
import stubs.server.Store

/** A seller answers a buyer's delivery order, opened from the order's link. */
class DeliveryTransactionsTest : AppTest() {

    /** An order of the seed's buyer for the seller's phone, as the buyer's purchase leaves it. */
    private fun order(): Store.Transaction = server.store().checkout(5001, "1002").apply {
        // checkout creates the order; these fields fill what the details screen shows about
        // shipping and the recipient.
        shippingMethod = "NOVAPOSHTA"
        recipient["firstName"] = "Мария"
        recipient["phone"] = "+359888000002"
        recipient["cityId"] = "101"
        recipient["officeId"] = "101-1"
    }

    /** The seller logs in and follows the order's link as Android hands it to the app. */
    private fun openAsSeller(order: Store.Transaction): Activity {
        val app = startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Drains whatever the home screen started on launch, so the link's started screens are
        // read on their own later.
        while (shadowOf(home).nextStartedActivity != null) Unit
        logIn(home, "ivan@example.com", "secret1")
        // The link is a VIEW intent restricted to the app's package. The package manager picks the
        // activity that handles it, and that activity is launched by name as Android would.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://prodavalnik.bg/myaccount/delivery/transaction/${order.id}")).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        val link = launch(view.setClassName(app, target.name))
        idleUntil { link.isFinishing }
        // Read only after the link screen finishes. single() fails unless exactly one of its
        // started screens is the details screen.
        val started = generateSequence { shadowOf(link).nextStartedActivity }.toList()
        val details = launch(started.single { it.component?.className == TransactionDetailsActivity::class.java.name })
        // The ad's title shows only once the order has loaded, so the caller gets a filled screen.
        idleUntil { shownTexts(details).contains("Samsung Galaxy S10, 128 GB") }
        return details
    }

    @Test
    fun theSellerRejectsAnOrderFromItsLink() {
        val order = order()
        val details = openAsSeller(order) as FragmentActivity
        // amounts come in stotinki and show in leva
        assertTrue(shownTexts(details).joinToString(" | "), shownTexts(details).any { it.startsWith("350") })
        capture(details, "delivery-transaction-details")
        details.findViewById<View>(R.id.rejectButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The reject sheet is a dialog fragment; single() fails if there is none or more than one.
        val dialog = details.supportFragmentManager.fragments.filterIsInstance<RejectTransactionDialog>().single()
        val sheet = dialog.requireDialog().window!!.decorView
        idleUntil { sheet.findViewById<View>(R.id.confirmButton).isEnabled }
        // the sheet tells the seller what to write under its title
        assertEquals(details.getString(R.string.transaction_reject_seller_details), sheet.findViewById<android.widget.TextView>(R.id.hintText).text.toString())
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        // Nothing is typed into the sheet, yet the store records this reason along with the seller
        // as the one who rejected.
        idleUntil { order.status == "rejected" }
        assertEquals("seller", order.rejectedBy)
        assertEquals("Стоката вече е продадена", order.rejectReason)
    }

    @Test
    fun theSellerAcceptsAPaidOrder() {
        val order = order()
        // The order is paid and seller 1001 has one card, so the accept button shows and the card
        // step has a card to list.
        server.store().markPaid(order.id)
        server.store().addCard("1001", "4111 **** **** 1111")
        val details = openAsSeller(order)
        val accept = details.findViewById<View>(R.id.acceptButton)
        idleUntil { accept.isShown }
        accept.performClick()
        // Read directly rather than through launchNext, so the started screen's class can be
        // checked before launching it.
        val next = shadowOf(details).nextStartedActivity
        assertEquals(TransactionAcceptActivity::class.java.name, next.component!!.className)
        val steps = launch(next)
        idleUntil { steps.findViewById<View?>(R.id.lastNameInput)?.isShown == true }
        steps.findViewById<EditText>(R.id.lastNameInput).setText("Иванов")
        steps.findViewById<EditText>(R.id.patronymic).setText("Петров")
        steps.findViewById<View>(R.id.nextButton).performClick()
        idleUntil { steps.findViewById<View?>(R.id.cardsList)?.isShown == true }
        // Confirms with the single card the list shows.
        steps.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { steps.findViewById<View?>(R.id.actionButton)?.isShown == true }
        // the summary holds the order once it is loaded: its total shows in leva
        idleUntil { steps.findViewById<android.widget.TextView>(R.id.priceText).text.endsWith("лв.") }
        assertTrue(shownTexts(steps).contains("4111 **** **** 1111"))
        steps.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { order.status == "accepted" }
        assertEquals("Иванов", order.sender["lastName"])
        // peek leaves the intent queued, so launchNext takes it next.
        idleUntil { shadowOf(steps).peekNextStartedActivity()?.component?.className == TransactionCompletedActivity::class.java.name }
        val completed = launchNext(steps)
        // the screen asks for the parcel's tracking number 5 s after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        // The store's tracking number is "TTN" followed by the order id.
        idleUntil { shownTexts(completed).any { it.contains("TTN" + order.id) } }
        capture(completed, "delivery-transaction-completed")
        completed.findViewById<View>(R.id.actionButton).performClick()
        val sales = launchNext(completed)
        assertEquals(TransactionListActivity::class.java.name, sales.javaClass.name)
        idleUntil { shownTexts(sales).contains("Samsung Galaxy S10, 128 GB") }
        capture(sales, "delivery-transaction-list")
    }

    @Test
    fun theSellerDeletesTheirOnlyCard() {
        val order = order()
        server.store().markPaid(order.id)
        server.store().addCard("1001", "4111 **** **** 1111")
        val details = openAsSeller(order)
        val accept = details.findViewById<View>(R.id.acceptButton)
        idleUntil { accept.isShown }
        accept.performClick()
        val steps = launchNext(details)
        idleUntil { steps.findViewById<View?>(R.id.lastNameInput)?.isShown == true }
        steps.findViewById<EditText>(R.id.lastNameInput).setText("Иванов")
        steps.findViewById<EditText>(R.id.patronymic).setText("Петров")
        steps.findViewById<View>(R.id.nextButton).performClick()
        // the card's row offers its remove control; the seller confirms the removal
        idleUntil { steps.findViewById<View?>(R.id.cardsList)?.findViewById<View?>(R.id.remove)?.isShown == true }
        steps.findViewById<View>(R.id.cardsList).findViewById<View>(R.id.remove).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the store to hold no card for 1001, then idles once more so the screen handles
        // the answer.
        idleUntil { server.store().cardsOf("1001").isEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // with no card left the screen stays open, its card list empty
        assertFalse(steps.isFinishing)
        assertFalse(steps.findViewById<View>(R.id.confirmButton).isEnabled)
    }

    @Test
    fun theBuyerSeesTheSellersPhoneFromTheChatForm() {
        // Called only to put the order in the store.
        order()
        // the purchase opens from the buyer's list, with the order at hand when the screen starts
        val home = logInAtHome()
        val purchases = launch(TransactionListActivity.createIntent(home, UserType.BUYER))
        clickText(purchases, "Samsung Galaxy S10, 128 GB")
        val details = launchNext(purchases) as FragmentActivity
        val chat = details.findViewById<View>(R.id.chatSection)
        idleUntil { chat.findViewById<View?>(R.id.callButton)?.isShown == true }
        chat.findViewById<View>(R.id.callButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The call button opens the contact sheet as a fragment under this tag.
        val sheet = details.supportFragmentManager.findFragmentByTag("ContactDialogFragment") as ContactDialogFragment
        val phone = sheet.requireDialog().findViewById<TextView>(R.id.tvPhoneNumber)
        assertTrue(phone.isShown)
        // The seller's phone as the store holds it, shown to the buyer.
        assertEquals("+359888000001", phone.text.toString())
    }

    @Test
    fun anOrderTheServerDoesNotKnowShowsAnError() {
        val home = logInAtHome()
        // No order in the store has this id.
        TransactionDetailsActivity.startWithId(home, "999999")
        val details = launchNext(home)
        // the server knows no such order: the screen says it could not load it
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(details.getString(R.string.safedeal_generic_error_body)))
    }
}
