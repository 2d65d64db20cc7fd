/*
 * Has an owner whose phone is unconfirmed try to refresh their ad, then walks the SMS dialogs that
 * follow. The dialogs are the phone form, then the code form, then a confirmed notice. Each test
 * opens user 1002's first active ad after clearing phoneVerified in the store, and clicks the
 * refresh action. It finds the current verification dialog by searching the fragment tree, then
 * reads the store for the code sent and the user's phone. enterPhone must come before awaiting the
 * code dialog, since the code form appears only after the number is accepted.
 */
package pl.velvolin.fragments.dialogs.verification

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import stubs.server.Store

/** An owner without a confirmed phone confirms one by SMS before acting on their ad. */
class PhoneVerificationTest : AppTest() {
    /**
     * phoneVerified is cleared after logIn, so the ad page loads a user with an unconfirmed phone.
     */
    private fun ownAdPage(): Pair<Activity, Store.Ad> {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        server.store().user("1002").phoneVerified = false
        val ad = server.store().adsOf("1002", "active").first()
        Routing.openAdWithOptions(home, ad.id.toString(), true, false)
        return launchNext(home) to ad
    }

    private fun refresh(page: Activity) {
        val label = page.getString(R.string.myads_action_refresh_for_free)
        idleUntil { views(page.window.decorView).any { it is TextView && it.text.toString() == label } }
        var button: View = views(page.window.decorView).first { it is TextView && it.text.toString() == label }
        // Climbs from the label to the nearest ancestor with a click listener, since the label
        // itself need not be clickable.
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
    }

    /**
     * Pre-order over child fragment managers: a fragment, then all fragments nested under it.
     */
    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { fragments(it) }

    /** The verification dialog now shown on [page]. */
    private fun dialog(page: Activity): DialogFragment? = (page as FragmentActivity).supportFragmentManager.fragments
        .flatMap { fragments(it) }.filterIsInstance<BaseVerificationDialogFragment>().firstOrNull { it.isAdded && !it.isRemoving }

    private inline fun <reified T : DialogFragment> awaitDialog(page: Activity): DialogFragment {
        // reified lets `is T` check the exact dialog type; the wait also requires its dialog
        // window to be showing.
        idleUntil { dialog(page) is T && dialog(page)!!.dialog?.isShowing == true }
        return dialog(page)!!
    }

    private fun enterPhone(page: Activity, number: String): DialogFragment {
        val ask = awaitDialog<VerifyAccountPhoneDialogFragment>(page)
        // The number is typed without a country code.
        ask.dialog!!.findViewById<TextView>(R.id.phone_number).text = number
        ask.dialog!!.findViewById<View>(R.id.confirmButton).performClick()
        return ask
    }

    @Test
    fun theOwnerConfirmsTheirPhoneBySmsBeforeActing() {
        val (page, ad) = ownAdPage()
        refresh(page)
        enterPhone(page, "888000077")
        val code = awaitDialog<VerificationCodeDialogFragment>(page)
        // The code form shows the number with +359 added: "888000077" becomes "+359888000077".
        assertEquals("+359888000077", code.dialog!!.findViewById<TextView>(R.id.user_phone_number).text.toString())
        // The store keeps the code it would have sent by SMS for this number.
        code.dialog!!.findViewById<TextView>(R.id.verification_code).text = server.store().pendingSmsCode("+359888000077")
        code.dialog!!.findViewById<View>(R.id.confirmButton).performClick()
        awaitDialog<VerifiedUserDialogFragment>(page)
        val user = server.store().user("1002")
        assertTrue(user.phoneVerified)
        assertEquals("+359888000077", user.phone)
        // After confirming, the refresh that started the flow has not happened: the ad has no
        // refresh time.
        assertNull(server.store().ad(ad.id).refreshed)
    }

    @Test
    fun aWrongCodeIsShownInTheDialogAndLeavesThePhoneUnconfirmed() {
        val (page, _) = ownAdPage()
        refresh(page)
        enterPhone(page, "888000077")
        val code = awaitDialog<VerificationCodeDialogFragment>(page)
        val sent = server.store().pendingSmsCode("+359888000077")
        // Reversed and one digit longer, so it cannot equal the sent code.
        code.dialog!!.findViewById<TextView>(R.id.verification_code).text = sent.reversed() + "9"
        code.dialog!!.findViewById<View>(R.id.confirmButton).performClick()
        val error = code.dialog!!.findViewById<TextView>(R.id.verification_code_error_message)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals("Wrong or expired code", error.text.toString())
        assertTrue(dialog(page) is VerificationCodeDialogFragment)
        assertFalse(server.store().user("1002").phoneVerified)
    }

    @Test
    fun aNumberTheServerRefusesStaysOnThePhoneFormWithItsMessage() {
        val (page, _) = ownAdPage()
        refresh(page)
        val ask = enterPhone(page, "12")
        val layout = ask.dialog!!.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.phoneNumberLayout)
        idleUntil { layout.error != null }
        assertEquals("Not a phone number with its country code", layout.error.toString())
        // The form's content stays shown, so the dialog did not move on to the code form.
        assertTrue(ask.dialog!!.findViewById<View>(R.id.dialogContent).isShown)
        // No code is pending for the refused number, so nothing was sent.
        assertNull(server.store().pendingSmsCode("+35912"))
    }
}
