/*
 * Exercises ad posting through real activities under Robolectric against the test server's store.
 * openForm logs the seed user in, routes to the posting screen and waits for its PostAdFragment.
 * fill types the texts and drives the category and location choosers, each started for a result
 * and worked through answer, which launches the requested screen, lets the test act on it and
 * returns its result to the host. galleryPhoto writes a JPEG and registers the nested Gallery
 * provider so the photo picker can list it. Each test then checks the screen shown and what the
 * store kept.
 */
package pl.velvolin.fragments.postad

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.activities.postad.AdPreviewActivity
import pl.velvolin.app.smsconfirmation.fragment.PostAdSmsConfirmationFragment
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.InputCourierCheckbox
import pl.velvolin.widgets.inputs.InputPrice
import pl.velvolin.widgets.inputs.api.InputTextEdit

/** Posting an ad from the app's post entry: the form, its choosers, the preview, and what the server keeps. */
class PostAdTest : AppTest() {
    @Test
    fun postingAsksAGuestToLogInFirst() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openPostAd(home)
        val post = launchNext(home)
        // A guest has no session, so the posting screen starts the login screen for a result
        // instead of showing the form. The test also pins the request code the posting screen
        // used.
        val login = shadowOf(post).nextStartedActivityForResult
        assertEquals(PasswordLoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(5524, login.requestCode)
    }

    @Test
    fun aNewAdIsPostedWithItsCategoryPlacePriceAndPhoto() {
        // With the phone already verified, posting is expected to go straight to the success
        // screen; the next test covers the unverified case.
        server.store().user("1002").phoneVerified = true
        val post = openForm { Routing.openPostAd(it) }
        val form = form(post)
        val photo = galleryPhoto()
        form.requireView().findViewById<View>(R.id.addPhotoTitle).performClick()
        answer(post) { picker ->
            val grid = picker.findViewById<GridView>(R.id.galleryGrid)
            // The test picks adapter position 1, so it waits until the adapter holds at least two
            // items.
            idleUntil { grid.adapter != null && grid.adapter.count > 1 }
            grid.performItemClick(grid.adapter.getView(1, null, grid), 1, grid.adapter.getItemId(1))
            shadowOf(picker).clickMenuItem(R.id.action_done)
        }
        val photos = form.childFragmentManager.findFragmentById(R.id.photosContainer) as PostAdPhotoFragment
        // The upload runs asynchronously. The test waits until the single photo is either sent or
        // failed, so a failed upload shows up as the assertion below rather than as a timeout.
        idleUntil { photos.photos.singleOrNull()?.let { it.isSent || it.isErrorOccurred } == true }
        assertTrue(photos.photos.single().isSent)
        assertEquals(photo.path, photos.photos.single().localPath)

        fill(post, "Samsung Galaxy S9, 64 GB", "Works well, ".repeat(8), "Телефони", "Пловдив")
        // The price input sits among the category-dependent parameters, which exist only after
        // fill has picked a category. find takes the first shown InputPrice.
        val price = form.requireView().findViewById<View>(R.id.dependant_parameters_container).let { find<InputPrice>(it) }
        price.findViewById<EditText>(R.id.priceInput).setText("150")
        find<InputCourierCheckbox>(form.requireView()).findViewById<View>(R.id.checkbox).performClick()
        // Advances the main looper clock by two seconds, so tasks the form scheduled within that
        // time run before the post button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.requireView().findViewById<View>(R.id.postAdBtn).performClick()
        idleUntil { post.supportFragmentManager.fragments.any { it is PostAdSuccessFragment } }
        assertTrue(shownTexts(post).contains(post.getString(R.string.post_ad_success_posted)))
        capture(post, "post-ad-success")

        // single fails if the store holds zero, or more than one, active ad of user 1002 with this
        // title.
        val ad = server.store().adsOf("1002", "active").single { it.title == "Samsung Galaxy S9, 64 GB" }
        assertEquals(11, ad.categoryId)
        assertEquals(server.store().cities().first { it.name == "Пловдив" }.id, ad.cityId)
        // A delta of 0.0 demands an exact match, so "150" typed in the form must arrive as 150.0.
        assertEquals(150.0, ad.price!!, 0.0)
        assertEquals(photos.photos.single().apolloId, ad.photoIds.single())
        // Ticking the courier checkbox in the form is expected to turn on the delivery offer for
        // the new ad.
        assertTrue(server.store().deliveryOffer(ad.id).enabled)
    }

    @Test
    fun anUnconfirmedPhoneIsAskedForItsSmsCodeAfterPosting() {
        // With an unverified phone, posting continues into the SMS confirmation fragment instead
        // of the success screen.
        server.store().user("1002").phoneVerified = false
        val post = openForm { Routing.openPostAd(it) }
        val phone = post.findViewById<InputTextEdit>(R.id.phoneNumberView)
        // Waits until the phone field is prefilled with the account's number before filling the
        // rest.
        idleUntil { phone.value == "+359888000002" }
        fill(post, "Samsung Galaxy S9, 64 GB", "Works well, ".repeat(8), "Телефони", "Пловдив")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        post.findViewById<View>(R.id.postAdBtn).performClick()
        idleUntil { post.supportFragmentManager.fragments.any { it is PostAdSmsConfirmationFragment } }
        capture(post, "post-ad-sms")
        assertEquals("+359", post.findViewById<TextView>(R.id.countryCode).text.toString())
        // The empty phone field spans its row, so it can be tapped.
        val number = post.findViewById<InputTextEdit>(R.id.phoneNumberInput)
        assertTrue(number.editText.width > number.width / 2)
        // Only the national part is typed; the stored phone asserted at the end is the "+359"
        // prefix joined with it.
        number.value = "887654321"
        post.findViewById<View>(R.id.smsActionButton).performClick()
        idleUntil { post.findViewById<View>(R.id.codeInput)?.isShown == true }
        val sent = server.store().pendingSmsCode("+359887654321")!!
        val code = post.findViewById<InputTextEdit>(R.id.codeInput)
        // A wrong code made from the real one: reversed, with one extra digit. It is one character
        // longer, so it can never match; for example, "1234" becomes "43219".
        code.value = sent.reversed() + "9"
        post.findViewById<View>(R.id.smsActionButton).performClick()
        // After the rejection, the code field and the action button are both shown again, which
        // marks the failed request as finished.
        idleUntil { code.isShown && post.findViewById<View>(R.id.smsActionButton).isShown }
        assertEquals("Wrong or expired code", code.error)
        // The rejected code must leave the account unverified on the server.
        assertFalse(server.store().user("1002").phoneVerified)
        code.value = sent
        post.findViewById<View>(R.id.smsActionButton).performClick()
        idleUntil { shownTexts(post).contains(post.getString(R.string.thanks_for_adding_ad)) }
        assertTrue(server.store().user("1002").phoneVerified)
        assertEquals("+359887654321", server.store().user("1002").phone)
    }

    @Test
    fun anEditedAdChangesOnTheServer() {
        val ad = server.store().adsOf("1002", "active").first()
        // toInt narrows the store's id to the Int that the edit route takes.
        val post = openForm { Routing.openPostAdForEdit(it, ad.id.toInt(), null) }
        val title = post.findViewById<EditText>(R.id.adTitle)
        // Edit mode loads the ad asynchronously, so the test waits for the stored title to appear
        // before editing.
        idleUntil { title.text.toString() == ad.title }
        title.setText("${ad.title}, almost new")
        post.findViewById<EditText>(R.id.edtDescription).setText("Solid wood, ".repeat(8))
        val person = post.findViewById<InputTextEdit>(R.id.contactPersonView)
        // The contact person comes prefilled from the seed, and is then replaced so the save can
        // be checked on the server.
        assertEquals("Мария", person.value)
        person.value = "Мария Петрова"
        post.findViewById<View>(R.id.postAdBtn).performClick()
        idleUntil { post.supportFragmentManager.fragments.any { it is PostAdSuccessFragment } }
        assertEquals(title.text.toString(), server.store().ad(ad.id).title)
        assertEquals("Мария Петрова", server.store().ad(ad.id).person)
    }

    @Test
    fun theFormsRulesAndTheServersShowOnTheFields() {
        val post = openForm { Routing.openPostAd(it) }
        val title = post.findViewById<EditText>(R.id.adTitle)
        // An empty form is submitted. Validation keeps the screen on the form and marks the title
        // as required.
        post.findViewById<View>(R.id.postAdBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Post an ad", post.title.toString())
        assertEquals("This field is required", title.error?.toString())

        // The count is taken before the second attempt, to prove that no ad was created while
        // category and location were missing.
        val before = server.store().adsOf("1002", "active").size
        // A null category and city skip both choosers, so fill only types the texts.
        fill(post, "Samsung Galaxy S9, 64 GB", "Works well, ".repeat(8), null, null)
        post.findViewById<View>(R.id.postAdBtn).performClick()
        val category = post.findViewById<TextView>(R.id.categoryChooser)
        // These errors appear asynchronously, so the test waits for the category error before
        // reading both.
        idleUntil { category.error != null }
        assertEquals("Choose a category", category.error.toString())
        assertEquals("Choose a location", post.findViewById<TextView>(R.id.locationChooser).error.toString())
        assertEquals(before, server.store().adsOf("1002", "active").size)
    }

    @Test
    fun thePreviewShowsTheAdAsTheFormHoldsIt() {
        val post = openForm { Routing.openPostAd(it) }
        // The returned file is not needed here; the call is made to set up the gallery that the
        // picker lists.
        galleryPhoto()
        form(post).requireView().findViewById<View>(R.id.addPhotoTitle).performClick()
        answer(post) { picker ->
            val grid = picker.findViewById<GridView>(R.id.galleryGrid)
            idleUntil { grid.adapter != null && grid.adapter.count > 1 }
            grid.performItemClick(grid.adapter.getView(1, null, grid), 1, grid.adapter.getItemId(1))
            shadowOf(picker).clickMenuItem(R.id.action_done)
        }
        fill(post, "Samsung Galaxy S9, 64 GB", "Works well, ".repeat(8), "Телефони", "Пловдив")
        find<InputPrice>(post.findViewById(R.id.dependant_parameters_container)).findViewById<EditText>(R.id.priceInput).setText("150")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        post.findViewById<View>(R.id.previewAdBtn).performClick()
        // The preview is started for a result, so the test waits until that request is queued
        // before taking it.
        idleUntil { shadowOf(post).peekNextStartedActivityForResult() != null }
        val request = shadowOf(post).nextStartedActivityForResult
        assertEquals(AdPreviewActivity::class.java.name, request.intent.component!!.className)
        // The preview is launched from the captured intent, so its content can be inspected
        // directly.
        val preview = launch(request.intent)
        assertTrue(shownTexts(preview).contains("Samsung Galaxy S9, 64 GB"))
        // startsWith lets any currency or formatting follow the number.
        assertTrue(preview.findViewById<TextView>(R.id.price).text.startsWith("150"))
        // The hidden no-photo placeholder shows that the chosen photo was carried into the
        // preview.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.nophoto).visibility)
        // the chosen photo is the gallery's one page, drawn from its file once the page is laid out
        val gallery = preview.findViewById<androidx.viewpager.widget.ViewPager>(R.id.galleryPager)
        assertEquals(1, gallery.adapter!!.count)
        // Each check advances the clock by 100 ms so image loading can proceed. It passes once any
        // ImageView in the pager draws a BitmapDrawable.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            views(gallery).any { (it as? android.widget.ImageView)?.drawable is android.graphics.drawable.BitmapDrawable }
        }
        capture(preview, "ad-preview")
    }

    /** Logs the seed's user in, opens the posting screen as [open] does and waits for its form. */
    private fun openForm(open: (Activity) -> Unit): FragmentActivity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        open(home)
        // The cast fails if the next launched screen is not a FragmentActivity.
        val post = launchNext(home) as FragmentActivity
        // the screens started so far are no answers the form waits for
        while (shadowOf(home).nextStartedActivityForResult != null) continue
        // Returns only once the fragment's adding field is set.
        idleUntil { form(post).adding != null }
        return post
    }

    /**
     * The form is found by its tag; the cast fails if that tag holds a fragment of another type.
     */
    private fun form(post: FragmentActivity) = post.supportFragmentManager.findFragmentByTag("BASE_FRAGMENT_TAG") as PostAdFragment

    /** Types the texts and picks the category and the place through their choosers, as a user would. */
    private fun fill(post: FragmentActivity, title: String, description: String, category: String?, city: String?) {
        post.findViewById<EditText>(R.id.adTitle).setText(title)
        post.findViewById<EditText>(R.id.edtDescription).setText(description)
        if (category != null) {
            post.findViewById<View>(R.id.categoryChooser).performClick()
            // Two taps walk the category tree: first the parent Електроника, then the child named
            // by category.
            answer(post) { chooser ->
                clickText(chooser, "Електроника")
                clickText(chooser, category)
            }
        }
        if (city != null) {
            post.findViewById<View>(R.id.locationChooser).performClick()
            answer(post) { chooser ->
                choose(chooser, city)
                choose(chooser, city)
            }
        }
        // Category-dependent fields load only after a category is chosen. The test waits for them
        // unless no category was picked, in which case nothing would load.
        idleUntil { form(post).fields.isNotEmpty() || category == null }
    }

    /** Opens the screen [host] started for a result, lets [use] work it, and hands its result back. */
    private fun answer(host: Activity, use: (Activity) -> Unit) {
        // nextStartedActivityForResult removes the request it returns, so successive calls answer
        // successive requests in the order they were made.
        val request = shadowOf(host).nextStartedActivityForResult
        val screen = launch(request.intent)
        use(screen)
        // The result is returned to the host for the same intent, which completes the host's
        // for-result flow.
        returnResult(host, request.intent, screen)
    }

    /** Taps the row of the location list that names [name]. */
    private fun choose(screen: Activity, name: String) {
        fun row(): Pair<AdapterView<*>, Int>? {
            val list = find<android.widget.ListView>(screen.window.decorView)
            // Positions are scanned for a BaseLocation with exactly this name. Items of other
            // types fail the safe cast, and a null adapter counts as zero rows.
            val position = (0 until (list.adapter?.count ?: 0)).firstOrNull { (list.adapter.getItem(it) as? BaseLocation)?.name == name }
            return position?.let { list to it }
        }
        // row is recomputed after waiting, because the list or its adapter may have changed since
        // the first check.
        idleUntil { row() != null }
        val (list, position) = row()!!
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        // The main looper is idled so the click's effects have run before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws a NullPointerException when no shown view of the type is found.
     */
    private inline fun <reified T : View> find(view: View): T = findOrNull(view, T::class.java)!!

    /**
     * Depth-first search in pre-order. A view of the type counts only if it is shown; a hidden
     * match that is a group is searched through its children instead.
     */
    private fun <T : View> findOrNull(view: View, type: Class<T>): T? = when {
        type.isInstance(view) && view.isShown -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findOrNull(view.getChildAt(it), type) }
        else -> null
    }

    /** A photo in the device's gallery: a JPEG file that MediaStore lists. */
    private fun galleryPhoto(): File {
        // The file goes under DCIM in the app's files directory, and its parent folders are
        // created first.
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "DCIM/photo.jpg").apply { parentFile!!.mkdirs() }
        // A 640×480 bitmap filled with one colour, compressed below as a JPEG at quality 90.
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366AA.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The provider reads this static list on every query, so it is set before the provider is
        // registered under the "media" authority.
        Gallery.files = listOf(file)
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // The storage and camera permissions are granted up front, so the picker does not stop to
        // ask for them.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        return file
    }

    /** The device's MediaStore images, as a gallery on a phone lists them. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * Shared by every Gallery instance; galleryPhoto sets it.
             */
            var files: List<File> = emptyList()
        }

        override fun onCreate() = true

        /**
         * Ignores the uri, projection, selection and order. Every query returns all files, with
         * ids counting from 1, the parent folder's name as the bucket and the modification time in
         * seconds.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("_id", "_data", "bucket_display_name", "date_modified"))
            files.forEachIndexed { i, f -> cursor.addRow(arrayOf(i + 1L, f.absolutePath, f.parentFile!!.name, f.lastModified() / 1000)) }
            return cursor
        }

        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * The provider is read-only: insert returns null, and delete and update change nothing and
         * report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
