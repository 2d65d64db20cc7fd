/*
 * Drives the login screen's registration tab end to end with the server's captcha feature switched
 * on, and checks both outcomes of the captcha page. registrationTab seeds the feature into the
 * stub server's config, starts the app, waits for the start-up work to finish, then opens password
 * login and switches to the registration tab. The tests then act as the page's own script through
 * the bridge object registered on the WebView: they report the page as loaded, submit the form,
 * and answer with a token or an error. Whether a user was registered is read back from the stub
 * server's store.
 */
package com.norravia.common.captcha

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonObject
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.services.workers.StartupWorker
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.api.InputTextEdit

/** The captcha of the login screen's registration, while the server's start-up configuration asks for one. */
class CaptchaTest : AppTest() {

    /** The registration tab of the login screen, opened once the start-up work has read the server's features. */
    private fun registrationTab(): Activity {
        // Adds the feature only when no entry of that name exists, so calling this more than once
        // on the same store never leaves a duplicate entry.
        if (server.store().config.features.none { it.asJsonObject["name"].asString == "reCaptcha_registration" }) {
            server.store().config.features.add(JsonObject().apply { addProperty("name", "reCaptcha_registration") })
        }
        val app = startProcess()
        // Set before any activity is built, so the start-up activity finds the preference already
        // stored on its first launch.
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val home = launchNext(Robolectric.buildActivity(StartupActivity::class.java).setup().get())
        val work = androidx.work.WorkManager.getInstance(app)
        // An empty list counts as not done, because all would hold for zero jobs before the
        // start-up work has even been enqueued; only once every tagged job has finished are the
        // server's features read.
        idleUntil { work.getWorkInfosByTag(StartupWorker::class.java.name).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        pl.velvolin.routing.Routing.openPasswordLogin(home)
        val login = launchNext(home)
        login.findViewById<View>(R.id.tabRegister).performClick()
        // Runs the main-thread work queued by the tab click, so the registration section exists
        // before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    private fun captchaPage(login: Activity): WebView =
        login.findViewById<View>(R.id.registrationSection).findViewById(R.id.webview)

    /** The captcha page's script, as it talks to the app through the bridge the helper added. */
    private fun pageScript(login: Activity) =
        shadowOf(captchaPage(login)).getJavascriptInterface("AndroidJSBridge") as RecaptchaJsBridge

    private fun submit(login: Activity, email: String) {
        val form = login.findViewById<View>(R.id.registrationSection)
        form.findViewById<InputTextEdit>(R.id.edtEmail).editText.setText(email)
        form.findViewById<InputTextEdit>(R.id.edtPassword).editText.setText("secret9")
        form.findViewById<View>(R.id.btnLogInNew).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRegistrationSendsTheTokenTheCaptchaPageGave() {
        val login = registrationTab()
        assertEquals("https://mobile-recaptcha.web.app", shadowOf(captchaPage(login)).lastLoadedUrl)
        pageScript(login).loadedRecaptcha()
        submit(login, "stoyan@example.com")
        // Submitting does not register anyone yet: the app asks the loaded page for a token by
        // evaluating this script, and only the token answer below leads to the server call.
        assertEquals("javascript:retrieveToken(\"Register\")", shadowOf(captchaPage(login)).lastEvaluatedJavascript)
        pageScript(login).recaptchaTokenSuccess("03AGdBq2-token")
        idleUntil { server.store().userByLogin("stoyan@example.com") != null }
        idleUntil { shadowOf(login).nextStartedActivity?.component?.className == pl.velvolin.profile.login.steps.SuccessScreenActivity::class.java.name }
    }

    @Test
    fun aCaptchaPageThatFailsShowsTheErrorAndRegistersNoOne() {
        val login = registrationTab()
        pageScript(login).loadedRecaptcha()
        submit(login, "olga@example.com")
        // An error from the page has to replace the form with the retry button, and the retry has
        // to bring the form back with no user stored.
        pageScript(login).recaptchaTokenError("timeout-or-duplicate")
        idleUntil { login.findViewById<View>(R.id.refreshBtn)?.isShown == true }
        assertFalse(login.findViewById<View>(R.id.registerLayoutContent).isShown)
        assertNull(server.store().userByLogin("olga@example.com"))
        login.findViewById<View>(R.id.refreshBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.findViewById<View>(R.id.registerLayoutContent).isShown)
    }
}
