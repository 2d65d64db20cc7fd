package pl.velvolin.app.startup.activity

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.welcomescreen.activity.WelcomeScreenActivity
import pl.velvolin.application.TablicaApplication
import stubs.server.StubServer

/**
 * The app as it starts: its own application class and launcher screen, with every host reached through the
 * server stand-in by the JVM's proxy and trust-store settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", server.port().toString())
            }
            System.setProperty("javax.net.ssl.trustStore", server.trustStorePath())
            System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Each test gets a fresh application, as a new process would; Koin's global context is ended with it. */
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /** The application as Android starts its process: the main process, with the manifest's content providers created. */
    private fun startProcess(): TablicaApplication {
        val app = ApplicationProvider.getApplicationContext<TablicaApplication>()
        // Robolectric leaves the process name unset; Android names the main process after the package, and WorkManager
        // runs work only there.
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // Robolectric creates none of the manifest's content providers; Android creates each at process start.
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        return app
    }

    /** Writes what the screen shows to target/screens/NAME.png (Robolectric's native graphics draw it). */
    private fun capture(screen: android.app.Activity, name: String) {
        val view = screen.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val folder = java.io.File("target/screens").apply { mkdirs() }
        java.io.File(folder, "$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun launcherOpensTheWelcomeScreenOrTheMainScreen() {
        val app = startProcess()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        capture(startup, "1-startup")
        val intent = shadowOf(startup).nextStartedActivity
        val next = intent.component!!.className
        val expected = if (app.config.countryConfig.isWelcomeScreenEnabled()) WelcomeScreenActivity::class else BottomNavigationActivity::class
        assertEquals(expected.java.name, next)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next) as Class<android.app.Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertFalse(screen.isFinishing)
        capture(screen, "2-" + screen.javaClass.simpleName)
        if (screen is WelcomeScreenActivity) {
            screen.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.dismissBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val homeIntent = shadowOf(screen).nextStartedActivity
            assertEquals(BottomNavigationActivity::class.java.name, homeIntent.component!!.className)
            val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, homeIntent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            org.junit.Assert.assertFalse(home.isFinishing)
        }
    }

    @Test
    fun launcherOpensTheMainScreenOnceTheWelcomeScreenWasClosed() {
        val app = startProcess()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(startup).nextStartedActivity
        assertEquals(BottomNavigationActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertFalse(home.isFinishing)

        // The home feed lists the ads that the server stand-in returned.
        val titles = server.store().search(emptyMap(), false).map { it.title }.toSet()
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(com.sirmamobile.prodavalnik.R.id.adsList)
        idleUntil { shownTexts(list).any { it in titles } }
        capture(home, "3-" + home.javaClass.simpleName)
    }

    @Test
    fun anAdOpensWithTheDetailsTheServerHolds() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val ad = server.store().search(emptyMap(), false).first()
        pl.velvolin.routing.Routing.openAd(home, ad.id.toString())
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        idleUntil { shownTexts(page.window.decorView).containsAll(listOf(ad.title, ad.description)) }
        capture(page, "4-ad-page")
    }

    @Test
    fun anAdsListShowsTheAdsTheServerFindsForItsQuery() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val all = server.store().search(emptyMap(), false).map { it.title }
        val found = server.store().search(mapOf("query" to listOf("Samsung")), false).map { it.title }
        org.junit.Assert.assertTrue(found.isNotEmpty() && found.size < all.size)
        pl.velvolin.routing.Routing.openAdsList(home, "Samsung", "https://www.prodavalnik.bg/api/v1/offers/?query=Samsung")
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val list = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        idleUntil { shownTexts(list.window.decorView).any { it in found } }
        org.junit.Assert.assertTrue(shownTexts(list.window.decorView).none { it in all && it !in found })
        capture(list, "5-ads-list")
    }

    @Test
    fun startupWorkSyncsTheServersCategories() {
        val app = startProcess()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        val work = androidx.work.WorkManager.getInstance(app)
        val tag = pl.velvolin.services.workers.StartupWorker::class.java.name
        idleUntil { work.getWorkInfosByTag(tag).get().any { it.state.isFinished } }
        org.junit.Assert.assertTrue(work.getWorkInfosByTag(tag).get().none { it.state == androidx.work.WorkInfo.State.FAILED })
        for (category in server.store().categories()) {
            assertEquals(category.name, pl.velvolin.logic.Categories.findCategory(app, category.id.toString())?.name)
        }
    }

    /** Runs the main looper until [done] holds, while the app's background work answers; fails after 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            org.junit.Assert.assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun shownTexts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
