/*
 * Drives the app through delivery against the server's in-memory store, checking screens and the
 * records the store keeps. The seller posts an ad with delivery, and the buyer goes from the ad's
 * delivery button through provider, contact and payment to a completed purchase. Views are found
 * by walking each window's decor view tree. Waits go through idleUntil, and each step to a new
 * screen drains the intents Robolectric recorded as started and launches the matching one.
 * startWithDelivery must run before any routing, and each next call reads only what the given
 * screen started.
 */
package pl.velvolin.features.safedeal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norravia.resources.ViewIds
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.data.openapi.safedeal.mapToModel
import pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsActivity
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryProviderActivity
import pl.velvolin.features.safedeal.ui.buyer.payment.details.PaymentDetailsActivity
import pl.velvolin.features.safedeal.ui.buyer.purchasecompleted.PurchaseCompletedActivity
import pl.velvolin.features.safedeal.ui.deliveryintro.DeliveryIntroForBuyerActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Delivery with an ad: the seller offers it from the posting form, a buyer orders it from the ad's delivery button. */
class DeliveryBuyerTest : AppTest() {

    /**
     * Depth-first and pre-order: the view itself comes first if it is of the type, then each
     * child's matches in child order. For a FrameLayout holding a RecyclerView with two rows,
     * asking for RecyclerView gives a one-item list.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /** Clicks the row of the screen's list that shows [text], once the list shows it. */
    private fun pick(screen: Activity, text: String) {
        // Rows appear only after the list's data loads, so the wait comes first. The click then
        // goes to the list's direct child, the row, rather than the text view inside it.
        idleUntil { all(screen.window.decorView, RecyclerView::class.java).any { list -> shownTexts(list).contains(text) } }
        val list = all(screen.window.decorView, RecyclerView::class.java).first { shownTexts(it).contains(text) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }.performClick()
        // Runs the work the click posted before the caller reads the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Clicks the last button the screen shows, once it is enabled. */
    private fun submit(screen: Activity) {
        // A lambda, so each call searches again and sees buttons that appear or become enabled
        // later. lastOrNull takes the last shown button in tree order.
        val button = { all(screen.window.decorView, android.widget.Button::class.java).lastOrNull { it.isShown } }
        idleUntil { button()?.isEnabled == true }
        button()!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The screen of [type] that [from] started, as Android starts it. */
    private fun next(from: Activity, type: Class<*>): Activity {
        val started = mutableListOf<android.content.Intent>()
        // nextStartedActivity removes each intent as it returns it, so every poll copies all of
        // them into started, and none read on an earlier poll is lost. generateSequence stops at
        // the first null.
        idleUntil { generateSequence { shadowOf(from).nextStartedActivity }.toCollection(started); started.any { it.component?.className == type.name } }
        return launch(started.first { it.component?.className == type.name })
    }

    /** The app as it starts a second time (delivery and its flags on from the seed), with the seed's buyer logged in. */
    private fun startWithDelivery(): Activity {
        startAfterFirstLaunch()
        // setup() takes the home screen through create, start and resume, so it can route and log
        // in.
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        return home
    }

    @Test
    fun aSellerOffersDeliveryWithTheAdTheyPost() {
        // single() fails unless user 1002 has exactly one active ad in category 11.
        val ad = server.store().adsOf("1002", "active").single { it.categoryId == 11 }
        val home = startWithDelivery()
        Routing.openPostAdForEdit(home, ad.id.toInt(), null)
        val post = launchNext(home) as androidx.fragment.app.FragmentActivity
        // once the seller's delivery options (the weights) are in, the ad's price decides whether delivery is offered
        val price = { post.findViewById<android.widget.EditText?>(R.id.priceInput) }
        // The price is entered only after both the price field and the weights list's adapter
        // exist. Typing it earlier, the delivery options would not be there yet.
        idleUntil { price() != null && post.findViewById<RecyclerView?>(ViewIds.generalWeightIdentifyer)?.adapter != null }
        price()!!.setText("260")
        val delivery = post.findViewById<android.widget.Switch>(ViewIds.enableDelivery)
        idleUntil { delivery.isShown }
        // The switch must start off, so the click turns delivery on, not off.
        assertTrue(!delivery.isChecked)
        delivery.performClick()
        // "Works well, " is 12 characters, so the description is 96 characters long.
        post.findViewById<android.widget.EditText>(R.id.edtDescription).setText("Works well, ".repeat(8))
        post.findViewById<View>(R.id.postAdBtn).performClick()
        idleUntil { post.supportFragmentManager.fragments.any { it is pl.velvolin.fragments.postad.PostAdSuccessFragment } }
        // The store records the offer against the ad's id once the post succeeds.
        assertTrue(server.store().deliveryOffer(ad.id).enabled)
        capture(post, "post-ad-with-delivery")
    }

    @Test
    fun aBuyerOrdersAnAdWithDeliveryAndPaysOnDelivery() {
        // Delivery is set on ad 5001 in the store before the app starts, so the ad page shows the
        // delivery button.
        server.store().offerDelivery(5001, true, 1)
        val home = startWithDelivery()
        Routing.openAd(home, "5001")
        val page = launchNext(home)
        idleUntil { page.findViewById<View?>(ViewIds.proceedWithDelivery)?.isShown == true }
        page.findViewById<View>(ViewIds.proceedWithDelivery).performClick()
        val intro = next(page, DeliveryIntroForBuyerActivity::class.java)
        // The intro's secondary button leads on to the provider list.
        intro.findViewById<View>(R.id.secondaryButton).performClick()

        val providers = next(intro, DeliveryProviderActivity::class.java)
        pick(providers, providers.getString(R.string.delivery_ua_nova_poshta))
        submit(providers)
        val contact = next(providers, ContactDetailsActivity::class.java)
        // a first order: the names the parcel goes to come first
        idleUntil { contact.findViewById<View?>(R.id.lastNameInput)?.isShown == true }
        contact.findViewById<android.widget.EditText>(R.id.lastNameInput).setText("Петрова")
        contact.findViewById<android.widget.EditText>(R.id.patronymic).setText("Иванова")
        contact.findViewById<View>(R.id.nextButton).performClick()
        pick(contact, "София")
        submit(contact)
        pick(contact, "София, офис 1")
        submit(contact)

        val payment = next(contact, PaymentDetailsActivity::class.java)
        // By the time the payment screen opens, the store holds the order as pending, with the
        // last name typed earlier. single() fails unless buyer 1002 has exactly one delivery order
        // for ad 5001.
        val order = server.store().transactionsOf("1002", "delivery").single { it.adId == 5001L }
        assertEquals(5001L, order.adId)
        assertEquals("pending", order.status)
        assertEquals("Петрова", order.recipient["lastName"])
        pick(payment, "Наложен платеж")
        submit(payment)
        val done = next(payment, PurchaseCompletedActivity::class.java)
        assertTrue(shownTexts(done).contains("Samsung Galaxy S10, 128 GB"))
        // order is the same record read before paying; these checks pass only because the store
        // updates that record when the payment is submitted.
        assertEquals("CASH_ON_DELIVERY", order.paymentMethod)
        assertEquals("pending", order.status)
        capture(done, "delivery-purchase-completed")
    }

    @Test
    fun aUserTheServerBlocksForDeliveryStaysBlocked() {
        // No screen is involved: a response holding only safedeal_user_blocked true is decoded and
        // mapped, and the model must report the user as blocked.
        val response = kotlinx.serialization.json.Json.decodeFromString(
            pl.velvolin.data.openapi.safedeal.SafeDealAdStatusResponse.serializer(), """{"safedeal_user_blocked":true}""")
        assertTrue(response.mapToModel().isUserBlocked)
    }
}
