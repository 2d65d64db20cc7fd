/*
 * Checks the CV of account 1002 in two ways: removing one stored on the server from the attach-CV
 * screen, and attaching one from a job ad. The second test restarts the app after its first
 * start-up, opens ad 5005 to the jobs fragment, scrolls to the attach row and follows its request
 * to the settings screen, where a picked file is served by the PickedFiles provider under the
 * picked.files authority. The uploaded file then goes back as a result and must show in the ad's
 * CV row.
 */
package pl.velvolin.app.settings.activity

import android.app.Activity
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The CV that a job seeker sends along with messages to job ads. */
class AttachCvTest : AppTest() {

    @Test
    fun theAccountsCvShowsAndCanBeRemoved() {
        val store = server.store()
        // The CV is stored as an uploaded file of account 1002 whose bytes begin with the PDF
        // header, so the screen has one to list.
        store.setCv("1002", store.addFile("1002", "https://www.prodavalnik.bg", "resume.pdf", "application/pdf", "%PDF-1.4".toByteArray(), 0, 0))
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        AttachCvActivity.start(home)
        val screen: Activity = launchNext(home)
        idleUntil { shownTexts(screen).contains("resume.pdf") && screen.findViewById<View>(R.id.remove).isShown }
        capture(screen, "cv")
        screen.findViewById<View>(R.id.remove).performClick()
        idleUntil { store.cv("1002") == null && !screen.findViewById<View>(R.id.remove).isShown }
        assertTrue(shownTexts(screen).none { it == "resume.pdf" })
    }

    /** The main screen as the app starts again, once the first start-up configuration turned CV upload on. */
    private fun homeFromLauncherWithFlags(): android.app.Activity {
        startAfterFirstLaunch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    /** A file that a documents app hands over when it is picked. */
    class PickedFiles : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "application/pdf"
        override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aCvUploadedFromAJobAdShowsInItsCvRow() {
        val home = homeFromLauncherWithFlags()
        logIn(home)
        pl.velvolin.routing.Routing.openAd(home, "5005")
        val page = launchNext(home) as androidx.fragment.app.FragmentActivity
        // The page shows the jobs page once the ad is loaded; its scroll view comes with it.
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is com.syletia.olx.jobs.JobsAdFragment }
        val scroll = page.findViewById<android.widget.ScrollView>(R.id.adScrollContent)
        // Waiting for the content to outgrow the scroll view makes sure the page is laid out
        // before scrolling to its end.
        idleUntil { scroll.getChildAt(0).height > scroll.height }
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        idleUntil { page.findViewById<View>(R.id.attach_cv_tv).isShown }
        clickText(page, page.getString(R.string.attach_cv))
        val request = org.robolectric.Shadows.shadowOf(page).nextStartedActivityForResult.intent
        val settings = launch(request)
        // The user picks a PDF in a documents app.
        val file = android.net.Uri.parse("content://picked.files/cv.pdf")
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        // The resolver shadow serves the file's bytes, while the provider supplies its name and
        // type.
        org.robolectric.Shadows.shadowOf(settings.contentResolver).registerInputStream(file, "%PDF-1.4".byteInputStream())
        settings.findViewById<View>(R.id.attach_cv_tv).performClick()
        val picker = org.robolectric.Shadows.shadowOf(settings).nextStartedActivityForResult
        // Hands the picker's request back as if the documents app returned the file URI with
        // RESULT_OK.
        org.robolectric.Shadows.shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, android.content.Intent().setData(file))
        idleUntil { server.store().cv("1002")?.name == "cv.pdf" && settings.findViewById<View>(R.id.remove).isShown }
        settings.finish()
        // The settings screen's result goes back to the job ad for the request it started, and the
        // ad is expected to update its CV row from it.
        returnResult(page, request, settings)
        val row = page.findViewById<android.widget.TextView>(R.id.cv_name)
        idleUntil { row.isShown && row.text.toString() == "cv.pdf" }
        capture(page, "job-ad-cv")
    }
}
