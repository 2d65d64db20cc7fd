/*
 * Tests chat attachments against the stub server in both directions: files picked in the attach
 * screen are uploaded and referenced by the next message, and files of a received message are
 * downloaded either through the device download manager or through the app's own download service.
 * openAsMaria seeds a conversation with one buyer message and optional stored files, logs in and
 * opens the conversation by routing; pick and download drive the picker sheet and the attachments
 * sheet. The download tests call inForeground first: a foreground process with the normal manager
 * ends in a manager request, while a cached process with the SwitchedOffDownloadManager shadow
 * ends in the download service.
 */
package com.syletia.chat.attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source
import android.app.DownloadManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.data.deeplinking.data.DeepLinkingDataConversation
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import stubs.server.Store

/** Files picked in a conversation, uploaded and sent with the next message. */
class AttachmentsTest : AppTest() {

    /** A buyer asked Maria about one of her ads, with [files] (name to content) attached; Maria, logged in, has the conversation open. */
    private fun openAsMaria(adId: Long, buyerId: String, vararg files: Pair<String, String>): Pair<Activity, Store.Conversation> {
        val store = server.store()
        val conversation = store.conversation(adId, buyerId)
        val message = store.addMessage(conversation, buyerId, "Still for sale?")
        // Each pair becomes a stored PDF owned by the buyer, linked to the seeded message by id so
        // the conversation lists it by name.
        for ((name, text) in files) message.attachmentIds.add(store.addFile(buyerId, "", name, "application/pdf", text.toByteArray(), 0, 0).id)
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openConversation(home, DeepLinkingDataConversation(conversation.id, adId.toString()))
        val screen = launchNext(home)
        // Waiting for the seeded text means the conversation has loaded before callers look for
        // files or buttons in it.
        idleUntil { "Still for sale?" in shownTexts(screen) }
        return screen to conversation
    }

    /** Picks [file] in [picker] through its attach button and the photo options sheet. */
    private fun pick(picker: AttachFilesActivity, file: java.io.File) {
        picker.findViewById<View>(R.id.attachButton).performClick()
        // The sheet shows up asynchronously, so the click is followed by polling for the fragment
        // tagged dialog instead of a direct lookup.
        idleUntil { picker.supportFragmentManager.findFragmentByTag("dialog") != null }
        val sheet = picker.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.photoPickButton).performClick()
        // Answers the activity the sheet started with a successful result holding the file's URI,
        // as a picker app would return it; the idle lets the picker handle that result.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun file(name: String, text: String) =
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText(text) }

    @Test
    fun aPickedFileIsUploadedAndGoesWithTheNextMessage() {
        val (screen, conversation) = openAsMaria(5004, "1001")
        screen.findViewById<View>(R.id.attach_button).performClick()
        val picker = launchNext(screen) as AttachFilesActivity
        pick(picker, file("offer.pdf", "price list"))
        // Both waits matter: the count shows the view model accepted the file, the text shows the
        // list displays it by name.
        idleUntil { picker.viewModel.attachments.value.orEmpty().size == 1 }
        idleUntil { "offer.pdf" in shownTexts(picker.findViewById<View>(R.id.listContainer)) }
        @Suppress("DEPRECATION")
        picker.onBackPressed()
        shadowOf(screen).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        screen.findViewById<EditText>(R.id.editMessage).setText("Here is the list")
        screen.findViewById<View>(R.id.btnSend).performClick()
        idleUntil { conversation.messages.size == 2 }
        val sent = conversation.messages.last()
        assertEquals("Here is the list", sent.text)
        // Name and bytes are read back from the store, so the check covers the upload itself and
        // not only the message text.
        assertEquals(listOf("offer.pdf" to "price list"), sent.attachmentIds.map { server.store().file(it).let { f -> f.name to String(f.bytes) } })
    }

    /** Taps the file [name] of a message and picks it in the attachments sheet. */
    private fun download(screen: Activity, name: String) {
        // Finds the file by its visible name anywhere in the window and taps the first match.
        views(screen.window.decorView).first { it is android.widget.TextView && it.text.toString() == name }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("attachments") as DialogFragment
        val list = sheet.dialog!!.findViewById<android.widget.ListView>(R.id.conversation_list)
        // Performing the item click at row zero with a view from the adapter runs the list's
        // item-click listener as a tap would.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Reports this process as the only running one, with the given importance, and grants write
     * storage permission; both must be in place before the download is tapped.
     */
    private fun inForeground(foreground: Boolean) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val process = android.app.ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = if (foreground) IMPORTANCE_FOREGROUND else IMPORTANCE_CACHED
        }
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setProcesses(listOf(process))
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A device whose download manager is switched off: it refuses every request. */
    @Implements(DownloadManager::class)
    class SwitchedOffDownloadManager : ShadowDownloadManager() {
        /**
         * Every enqueue throws, so no request is ever accepted by the device's download manager.
         */
        @Implementation
        override fun enqueue(request: DownloadManager.Request): Long = throw IllegalArgumentException("Unknown URL content://downloads/my_downloads")
    }

    @Test
    @Config(shadows = [SwitchedOffDownloadManager::class])
    fun aFileFromTheOtherSideLandsInDownloadsAndTheNotificationTellsSo() {
        val (screen, _) = openAsMaria(5006, "1001", "contract.pdf" to "signed copy")
        idleUntil { "contract.pdf" in shownTexts(screen) }
        // Backgrounded with the switched-off manager, the tap has to start the app's own download
        // service instead.
        inForeground(false)
        download(screen, "contract.pdf")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Skips other started services until the download one; the sequence ends at null, so first
        // throws if it was never started.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DownloadAttachmentService::class.java.name }
        // handleIntent runs the service's work on the test thread, so the file is fully written
        // when the asserts run.
        Robolectric.buildIntentService(DownloadAttachmentService::class.java, started).create().handleIntent()

        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
        assertEquals("signed copy", java.io.File(downloads, "contract.pdf").readText())
        val manager = screen.getSystemService(android.app.NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle.toString() to shadowOf(it).contentText.toString() }
        // The shown list is the failure message, so a mismatch prints every notification's title
        // and text.
        assertTrue(shown.toString(), screen.getString(com.syletia.chat.ChatStrings.DOWNLOAD_COMPLETE) to "contract.pdf" in shown)
    }

    @Test
    @Config(shadows = [SwitchedOffDownloadManager::class])
    fun aDownloadCutOffPartwayLeavesNoFileInDownloads() {
        val (screen, _) = openAsMaria(5006, "1002", "terms.pdf" to "all the terms")
        idleUntil { "terms.pdf" in shownTexts(screen) }
        inForeground(false)
        download(screen, "terms.pdf")
        // The connection drops after the first bytes of the file.
        val dropping = object : java.io.InputStream() {
            // Five reads succeed with filler bytes, then every read throws, as a connection reset
            // partway through the file would.
            var left = 5
            override fun read(): Int = if (left-- > 0) 'x'.code else throw java.io.IOException("Connection reset")
        }
        val api = org.koin.core.context.GlobalContext.get().get<com.syletia.chat.network.ChatApiService>()
        // A dynamic proxy over the API interface forwards every call to the real service except
        // the body fetch, which returns the dropping stream instead.
        val cut = java.lang.reflect.Proxy.newProxyInstance(api.javaClass.classLoader, arrayOf(com.syletia.chat.network.ChatApiService::class.java)) { _, method, args ->
            if (method.name == "getResponseBody") dropping.source().buffer().asResponseBody()
            else method.invoke(api, *args.orEmpty())
        } as com.syletia.chat.network.ChatApiService
        // Registered before the service is created and run, so the download is done with the proxy
        // in place.
        org.koin.core.context.loadKoinModules(org.koin.dsl.module(override = true) { single { cut } })
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DownloadAttachmentService::class.java.name }
        Robolectric.buildIntentService(DownloadAttachmentService::class.java, started).create().handleIntent()

        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
        // Any name starting with the file's name counts, so no leftover of the cut download may
        // remain; orEmpty covers a directory that does not exist.
        assertEquals(emptyList<String>(), downloads.list().orEmpty().filter { it.startsWith("terms") })
    }

    @Test
    fun theDevicesDownloadManagerTakesTheFileWhenItIsOn() {
        val (screen, conversation) = openAsMaria(5004, "1004", "invoice.pdf" to "total 20")
        idleUntil { "invoice.pdf" in shownTexts(screen) }
        inForeground(true)
        download(screen, "invoice.pdf")
        val manager = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // Scans ids from 0 through requestCount inclusive, keeping those that map to a request;
        // single requires exactly one.
        val request = shadowOf((0L..manager.requestCount).mapNotNull { manager.getRequest(it) }.single())
        assertEquals("invoice.pdf", request.title.toString())
        // The URI ending in the seeded attachment's id ties the request to that very file.
        assertTrue(request.uri.toString().endsWith("attachments/" + conversation.messages.last().attachmentIds.single()))
        assertEquals(screen.getString(com.syletia.chat.ChatStrings.downloadingAttachment), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutTheStoragePermissionNothingDownloadsAndThePermissionIsAskedFor() {
        val (screen, _) = openAsMaria(5004, "1003", "photo.pdf" to "scan")
        idleUntil { "photo.pdf" in shownTexts(screen) }
        val manager = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // No permission is granted in this test, unlike the other downloads, so the request count
        // must stay as it was and the app must ask for write storage.
        val before = manager.requestCount
        download(screen, "photo.pdf")
        assertEquals(before, manager.requestCount)
        assertTrue(android.Manifest.permission.WRITE_EXTERNAL_STORAGE in shadowOf(screen).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun theFileOfAMessageWithAPhoneNumberShowsOnceTheSafetyWarningIsTapped() {
        val store = server.store()
        val conversation = store.conversation(5004, "1002")
        // Per the test name, a phone number in the text hides the message's attachment behind the
        // safety warning.
        val message = store.addMessage(conversation, "1002", "Call me on 600 100 200")
        message.attachmentIds.add(store.addFile("1002", "", "offer.pdf", "application/pdf", "price list".toByteArray(), 0, 0).id)
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openConversation(home, DeepLinkingDataConversation(conversation.id, "5004"))
        val screen = launchNext(home)
        val file = { views(screen.window.decorView).firstOrNull { it is android.widget.TextView && it.text.toString() == "offer.pdf" } }
        val warning = screen.getString(R.string.chat_message_hidden_warning)
        // The file view has to exist yet be hidden; a missing view gives null, which is not false,
        // so the wait goes on.
        idleUntil { warning in shownTexts(screen) && file()?.isShown == false }
        clickText(screen, warning)
        assertTrue(file()!!.isShown)
    }

    @Test
    fun aMessageTakesAtMostFiveFiles() {
        val (screen, _) = openAsMaria(5006, "1003")
        screen.findViewById<View>(R.id.attach_button).performClick()
        val picker = launchNext(screen) as AttachFilesActivity
        // Each pick waits for the count to reach n before the next, so the five picks become five
        // separate attachments.
        for (n in 1..5) {
            pick(picker, file("page$n.pdf", "page $n"))
            idleUntil { picker.viewModel.attachments.value.orEmpty().size == n }
        }
        picker.findViewById<View>(R.id.attachButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With five attached, tapping attach opens no sheet and shows the limit message instead.
        assertEquals(null, picker.supportFragmentManager.findFragmentByTag("dialog"))
        assertTrue(picker.getString(com.syletia.chat.ChatStrings.maxAttachmentsCount) in shownTexts(picker))
    }
}
