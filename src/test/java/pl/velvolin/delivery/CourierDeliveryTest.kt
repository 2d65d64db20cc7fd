/*
 * Walks the courier delivery wizard, NewDeliveryCreatorActivity, page by page against the server
 * store. openWizard logs a seed user in, follows the account's delivery link to DeliveryActivity
 * and opens the wizard from its new-delivery button. page, nextPage and addressPage then reach
 * pages of its ViewPager, while text, pickCity, pickOption and pickAddress fill fields as a user
 * would. The pages run description 0, sender 1, receiver 2, payments 3 and summary 4. Every wait
 * goes through settle, which advances the main looper in small steps.
 */
package pl.velvolin.delivery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.delivery.activity.DeliveryActivity
import pl.velvolin.delivery.activity.NewDeliveryCreatorActivity
import pl.velvolin.activities.wizard.BaseFragment
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit
import pl.velvolin.widgets.inputs.api.InputTextEdit

/** The courier delivery wizard, opened from the account's delivery list link. */
class CourierDeliveryTest : AppTest() {

    /** A seed user (Ivan unless told) logs in and follows the delivery list's link, then opens the wizard from the empty list. */
    private fun openWizard(login: String = "ivan@example.com", password: String = "secret1"): FragmentActivity {
        val app = startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Each nextStartedActivity call removes one queued intent, so the loop empties home's
        // queue before logging in.
        while (shadowOf(home).nextStartedActivity != null) Unit
        logIn(home, login, password)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://prodavalnik.bg/myaccount/delivery")).setPackage(app.packageName)
        // resolveActivity, limited by setPackage to the app itself, finds the activity handling
        // the link, and setClassName makes the intent explicit for launch.
        val link = launch(view.setClassName(app, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name))
        var opened: Intent? = null
        idleUntil {
            // Pulls intents off the link screen's queue until one targets DeliveryActivity.
            // generateSequence ends at the first null, and any other intents are dropped.
            opened = generateSequence { shadowOf(link).nextStartedActivity }.firstOrNull { it.component?.className == DeliveryActivity::class.java.name }
            opened != null
        }
        val list = launch(opened!!)
        // Looked up on each call, because the button counts only once it is shown.
        val button = { views(list.window.decorView).firstOrNull { it.id == R.id.new_delivery_btn && it.isShown } }
        idleUntil { button() != null }
        button()!!.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(NewDeliveryCreatorActivity::class.java.name, next.component!!.className)
        val wizard = launch(next) as FragmentActivity
        // The wizard is ready once the pager's adapter holds more than one page; a missing pager
        // or adapter counts as 0.
        settle { wizard.findViewById<ViewPager?>(R.id.pager)?.adapter?.count ?: 0 > 1 }
        return wizard
    }

    private fun page(wizard: Activity): View {
        val pager = wizard.findViewById<ViewPager>(R.id.pager)
        // getFragmentAt is called by reflection with the current index, and the wait covers the
        // moment before that fragment exists.
        settle { pager.adapter!!.javaClass.getMethod("getFragmentAt", Int::class.javaPrimitiveType).invoke(pager.adapter, pager.currentItem) is BaseFragment }
        return (pager.adapter!!.javaClass.getMethod("getFragmentAt", Int::class.javaPrimitiveType).invoke(pager.adapter, pager.currentItem) as BaseFragment).requireView()
    }

    private fun nextPage(wizard: Activity) {
        val pager = wizard.findViewById<ViewPager>(R.id.pager)
        val at = pager.currentItem
        wizard.findViewById<View>(R.id.next_button).performClick()
        // If the click does not move the pager on by exactly one page, for example when a page
        // rejects its input, settle fails after 20 s.
        settle { pager.currentItem == at + 1 }
    }

    /** Runs the main looper, frames included, until [done] holds; fails after 20 s. */
    private fun settle(done: () -> Boolean) {
        // The condition is checked before each pass, so one that already holds returns without
        // idling.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each pass advances the looper clock by 50 ms, running due frames and posted work. It
            // then sleeps 20 ms of real time so work on other threads can post back.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun text(page: View, id: Int, value: String) {
        // InputTextEdit wraps an EditText, and the value is set on it directly.
        page.findViewById<InputTextEdit>(id).editText.setText(value)
    }

    /** Types into the page's city field and picks the suggestion the server gives for [city]. */
    private fun pickCity(page: View, typed: String, city: String): List<String> {
        val field = page.findViewById<AutocompleteInputTextEdit>(R.id.input_autocomplete_city).editText as AutoCompleteTextView
        // The field is focused before the text is set, as typing would do. Suggestions are awaited
        // in the adapter, not in a shown dropdown.
        field.requestFocus()
        field.setText(typed)
        settle { field.adapter?.count ?: 0 > 0 }
        val shown = (0 until field.adapter.count).map { (field.adapter.getItem(it) as pl.velvolin.data.delivery.adding.DeliveryCity).label.orEmpty() }
        // The item-click listener is called directly, with null parent and view, for the first
        // suggestion containing city, so the selection runs without a dropdown.
        field.onItemClickListener.onItemClick(null, null, shown.indexOfFirst { it.contains(city) }, 0)
        // 200 ms of looper time lets the pick's follow-up work run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        return shown
    }

    /** Touches the spinner [id] of [page] and picks the option labelled [label]. */
    private fun pickOption(page: View, id: Int, label: String) {
        val spinner = page.findViewById<View>(id).findViewById<android.widget.Spinner>(R.id.spinner)
        // An ACTION_UP touch at the origin reaches the spinner first. The listener is then called
        // directly and setSelection applied too, so the handler's effects and the spinner's shown
        // position agree.
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Throws NoSuchElementException when no option equals label exactly.
        val at = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == label }
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, at, at.toLong())
        spinner.setSelection(at)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    }

    /** The address page of [side], once the pager holds it. */
    private fun addressPage(wizard: FragmentActivity, side: String): View {
        // Address pages are child fragments of the wizard's top-level fragments. The one wanted
        // carries side under argument_delivery and already has a view.
        val find = { wizard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<pl.velvolin.delivery.fragment.address2.DeliveryAddressFragment>()
            .firstOrNull { it.arguments?.getString("argument_delivery") == side && it.view != null } }
        settle { find() != null }
        return find()!!.requireView()
    }

    @Test
    fun typingACityShowsTheServersSuggestions() {
        val wizard = openWizard()
        text(page(wizard), R.id.input_text_description, "Книги 2 броя")
        nextPage(wizard)
        val shown = pickCity(addressPage(wizard, "sender"), "Пло", "Пловдив")
        // Every suggestion must contain the typed prefix, and the failure message prints the whole
        // list.
        assertTrue(shown.toString(), shown.isNotEmpty() && shown.all { it.contains("Пло") })
    }

    /** Maria's parcel of books from a Sofia office to a Sofia office, walked up to the payments page. */
    private fun officeToOfficeUpToPayments(): FragmentActivity {
        val wizard = openWizard("maria@example.com", "secret2")
        text(page(wizard), R.id.input_text_description, "Книги 2 броя")
        nextPage(wizard)
        // Both sides use the same field ids, the sender name and phone fields included, and both
        // pick an office. After the loop the pager is on payments.
        for ((side, name, phone) in listOf(Triple("sender", "Иван Петров", "0888000001"), Triple("receiver", "Мария Иванова", "0888000002"))) {
            val address = addressPage(wizard, side)
            text(address, R.id.input_text_sender_name, name)
            text(address, R.id.input_text_sender_phone, phone)
            pickCity(address, "Соф", "София")
            pickOption(address, R.id.input_spinner_address_office, "София, офис 2")
            nextPage(wizard)
        }
        return wizard
    }

    /** Types [typed] into the autocomplete field [id] of [page] and picks the suggestion labelled [label]. */
    private fun pickAddress(page: View, id: Int, typed: String, label: String) {
        val field = page.findViewById<AutocompleteInputTextEdit>(id).editText as AutoCompleteTextView
        field.requestFocus()
        field.setText(typed)
        settle { field.adapter?.count ?: 0 > 0 }
        // The labels are read once and reused by the picking below.
        val shown = (0 until field.adapter.count).map { (field.adapter.getItem(it) as pl.velvolin.data.delivery.adding.DeliveryAddress).label }
        // The click repeats on each pass until the field's text equals label, so the wait ends
        // only once the pick shows in the field.
        settle {
            field.onItemClickListener.onItemClick(null, null, shown.indexOf(label), 0)
            field.text.toString() == label
        }
    }

    @Test
    fun aParcelToACourierAddressIsSent() {
        val wizard = openWizard()
        text(page(wizard), R.id.input_text_description, "Книги 2 броя")
        nextPage(wizard)
        val sender = addressPage(wizard, "sender")
        text(sender, R.id.input_text_sender_name, "Иван Петров")
        text(sender, R.id.input_text_sender_phone, "0888000001")
        pickCity(sender, "Соф", "София")
        pickOption(sender, R.id.input_spinner_address_office, "София, офис 2")
        nextPage(wizard)
        val receiver = addressPage(wizard, "receiver")
        text(receiver, R.id.input_text_sender_name, "Мария Иванова")
        text(receiver, R.id.input_text_sender_phone, "0888000002")
        pickCity(receiver, "Соф", "София")
        // The parcel pickup label selects the courier address type, whose street, district and
        // number fields are filled next.
        pickOption(receiver, R.id.input_spinner_address_type, wizard.getString(R.string.delivery_address_parcel_pickup))
        pickAddress(receiver, R.id.input_autocomplete_street, "Вит", "бул. Витоша")
        pickAddress(receiver, R.id.input_autocomplete_district, "Лоз", "Лозенец")
        text(receiver, R.id.input_text_address_num, "5")
        nextPage(wizard)
        val payments = page(wizard)
        val pager = wizard.findViewById<ViewPager>(R.id.pager)
        settle { payments.findViewById<View>(R.id.text_total_price).isShown }
        // Next is clicked on each pass until the summary, index 4, is reached, so clicks made
        // before the page accepts them are retried.
        settle { wizard.findViewById<View>(R.id.next_button).performClick(); pager.currentItem == 4 }
        // On the summary, next sends the parcel. The latest dialog, an AlertDialog, is then
        // confirmed with its positive button.
        wizard.findViewById<View>(R.id.next_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The parcel is looked up under the default login's user, who filled the wizard.
        val ivan = server.store().userByLogin("ivan@example.com").id
        settle { server.store().parcelsOf(ivan).isNotEmpty() }
        val sent = server.store().parcelsOf(ivan).single().form
        assertEquals("101-2", sent["sender_office_code"])
        // The receiver part of the stored form must carry the courier type, the expected street
        // and district ids, the typed number and the name.
        assertEquals(listOf("courier", "7001", "1011", "5", "Мария Иванова"),
            listOf("receiver_delivery_type", "receiver_street_id", "receiver_quarter_id", "receiver_street_num", "receiver_name").map { sent[it] })
    }

    @Test
    fun aParcelForAnAdShowsTheChoiceOfTheAd() {
        val wizard = openWizard("maria@example.com", "secret2")
        val details = page(wizard)
        pickOption(details, R.id.input_spinner_delivery_type, wizard.getString(R.string.delivery_shipment_choose_from_ad))
        // Choosing the from-ad delivery type must reveal the spinner for picking the ad.
        assertTrue(details.findViewById<View>(R.id.input_spinner_delivery_ad_id).isShown)
    }

    @Test
    fun aTypedAddressNumberStaysWhenTheAddressTypeIsSwitchedAndBack() {
        val wizard = openWizard("maria@example.com", "secret2")
        text(page(wizard), R.id.input_text_description, "Книги 2 броя")
        nextPage(wizard)
        val sender = addressPage(wizard, "sender")
        text(sender, R.id.input_text_sender_name, "Иван Петров")
        text(sender, R.id.input_text_sender_phone, "0888000001")
        pickCity(sender, "Соф", "София")
        pickOption(sender, R.id.input_spinner_address_office, "София, офис 2")
        nextPage(wizard)
        val receiver = addressPage(wizard, "receiver")
        pickCity(receiver, "Соф", "София")
        val courier = wizard.getString(R.string.delivery_address_parcel_pickup)
        pickOption(receiver, R.id.input_spinner_address_type, courier)
        text(receiver, R.id.input_text_address_num, "5")
        // Switching to office and back to courier must keep the typed number, which is read from
        // the same view.
        pickOption(receiver, R.id.input_spinner_address_type, wizard.getString(R.string.delivery_address_from_office))
        pickOption(receiver, R.id.input_spinner_address_type, courier)
        assertEquals("5", receiver.findViewById<InputTextEdit>(R.id.input_text_address_num).editText.text.toString())
    }

    @Test
    fun theSummaryOfAParcelFromOfficeToOfficeShowsTheSendersOffice() {
        val wizard = officeToOfficeUpToPayments()
        val payments = page(wizard)
        val pager = wizard.findViewById<ViewPager>(R.id.pager)
        settle { payments.findViewById<View>(R.id.text_total_price).isShown }
        settle { wizard.findViewById<View>(R.id.next_button).performClick(); pager.currentItem == 4 }
        // The service row's text_value child is read. It is filled later, hence the wait.
        val service = page(wizard).findViewById<View>(R.id.service_value).findViewById<android.widget.TextView>(R.id.text_value)
        settle { service.text.isNotEmpty() }
        assertEquals(wizard.getString(R.string.delivery_address_from_office), service.text.toString())
    }

    @Test
    fun thePaymentsPageShowsProgressWhileItsPriceIsAsked() {
        val wizard = officeToOfficeUpToPayments()
        val payments = page(wizard)
        val pager = wizard.findViewById<ViewPager>(R.id.pager)
        val total = payments.findViewById<View>(R.id.text_total_price)
        settle { total.isShown }
        // back to the receiver's address and on again: the price is asked anew, the wheel turning until it comes
        wizard.onBackPressedDispatcher.onBackPressed()
        settle { pager.currentItem == 2 }
        wizard.findViewById<View>(R.id.next_button).performClick()
        // There is no wait here. The click moves the pager to payments at once, and at that moment
        // the progress must show while the total must not.
        assertEquals(3, pager.currentItem)
        assertTrue(payments.findViewById<View>(R.id.price_progress).isShown && !total.isShown)
        settle { total.isShown }
        // Once the total shows, the progress is hidden.
        assertFalse(payments.findViewById<View>(R.id.price_progress).isShown)
    }
}
