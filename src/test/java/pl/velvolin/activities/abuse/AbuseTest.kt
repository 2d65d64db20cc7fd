package pl.velvolin.activities.abuse

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import pl.velvolin.testing.AppTest

/** Reporting an ad from its page. */
class AbuseTest : AppTest() {

    @Test
    fun anAdIsReportedFromItsPage() {
        val home = openHome()
        logIn(home)
        val others = server.store().search(emptyMap(), false).filter { it.userId != "1002" }
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { shownTexts(feed).any { title -> others.any { it.title == title } } }
        val ad = others.first { it.title in shownTexts(feed) }
        // A moment passes before the user taps (taps closer than a second apart are dropped).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        clickText(feed, ad.title)
        val page = launchNext(home)
        clickText(page, page.getString(R.string.ad_details_report_ad))
        val report = launchNext(page) as AbuseActivity
        val text = report.findViewById<android.widget.EditText>(R.id.explanation)
        val submit = report.findViewById<View>(R.id.submit)
        assertEquals(report.getString(R.string.description), report.findViewById<TextInputLayout>(R.id.textInputLayout).hint.toString())
        // The reasons came: the loading dialog is gone before anything is sent.
        idleUntil { "Измама" in shownTexts(report) && report.supportFragmentManager.findFragmentByTag(LoadingDialog.FRAG_TAG) == null }
        // Without a reason the form refuses the report with its error.
        submit.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.let { report.getString(R.string.abuse_try_again) in shownTexts(it.window!!.decorView) } == true }
        clickText(report, "Измама")
        text.setText("short")
        submit.performClick()
        idleUntil { report.findViewById<TextInputLayout>(R.id.textInputLayout).error != null }
        text.setText("asks for payment before showing the item")
        submit.performClick()
        idleUntil { server.store().abuseReports(ad.id).isNotEmpty() }
        assertEquals("fraud", server.store().abuseReports(ad.id).single().reason)
    }
}
