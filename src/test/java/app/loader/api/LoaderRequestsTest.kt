/*
 * Starts the app and logs in through a set-up activity, then runs each loader synchronously by
 * calling loadInBackground. The phone test confirms a number only with the code the store
 * recorded. The CV test checks the error result with no CV, then the name of the file set as the
 * active CV.
 */
package app.loader.api

import app.cvupload.ActiveCvRequest
import app.phone.verification.PhoneVerificationRequest
import app.phone.verification.SmsCodeVerifyRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The loaders the CV and SMS-confirmation steps run, for a user logged in through the app, against the server's store. */
class LoaderRequestsTest : AppTest() {

    /**
     * Returns the started app after logging in, so loaders run with a logged-in user.
     */
    private fun loggedIn() = startProcess().also { logIn(Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()) }

    @Test
    fun aPhoneIsConfirmedWithTheCodeTheServerSent() {
        val app = loggedIn()
        // A random six-digit tail gives each run a number not used before.
        val phone = "0888" + (100000..999999).random()
        assertNull(PhoneVerificationRequest(app, phone, "359").loadInBackground()!!.error)
        // The store keys pending codes by international number: the leading 0 is dropped and
        // "+359" added, so "0888123456" becomes "+359888123456".
        val code = server.store().pendingSmsCode("+359" + phone.drop(1))
        // Adding a digit to the sent code makes a wrong code, which must be rejected before the
        // right one is accepted.
        assertFalse(SmsCodeVerifyRequest(app, code + "0").loadInBackground()!!.data!!.isValid)
        assertTrue(SmsCodeVerifyRequest(app, code).loadInBackground()!!.data!!.isValid)
    }

    @Test
    fun theActiveCvIsTheOneTheServerHoldsOrAnError() {
        val app = loggedIn()
        val maria = server.store().userByLogin("maria@example.com")
        // With no CV held, the loader must return an invalid result carrying an error.
        server.store().setCv(maria.id, null)
        val none = ActiveCvRequest(app).loadInBackground()!!
        assertFalse(none.isValid())
        assertNotNull(none.error)
        // Registers a file for the user and makes it the active CV; the loader must then return
        // that file's name.
        val file = server.store().addFile(maria.id, "https://www.prodavalnik.bg/", "maria-cv.pdf", "application/pdf", byteArrayOf(1, 2, 3), 0, 0)
        server.store().setCv(maria.id, file)
        assertEquals("maria-cv.pdf", ActiveCvRequest(app).loadInBackground()!!.name)
    }
}
