package pl.velvolin.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.velvolin.application.TablicaApplication
import stubs.server.StubServer

/**
 * Base of the tests that run the app as it starts: its own application class with every host reached through the
 * server stand-in by the JVM's proxy and trust-store settings. Each test gets a fresh application, as a new process
 * would; each test class a fresh server store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    companion object {
        @JvmStatic
        protected lateinit var server: StubServer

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

    /** Koin's global context ends with the application. */
    @After
    fun stopKoin() {
        // The home feed loads on one shared pool: its loads end with the test, not inside the next one.
        val pool = org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<java.util.concurrent.Executor>(org.koin.core.qualifier.named("ADS_THREAD_EXECUTOR"))
        (pool as? java.util.concurrent.ExecutorService)?.run { shutdownNow(); awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS) }
        org.koin.core.context.stopKoin()
    }

    /** Points the app's requests at [port] (0: the server stand-in) and drops the idle connections of the REST and ads clients. */
    protected fun proxyTo(port: Int) {
        for (scheme in listOf("http", "https")) System.setProperty("$scheme.proxyPort", (if (port == 0) server.port() else port).toString())
        org.koin.java.KoinJavaComponent.get<okhttp3.OkHttpClient>(okhttp3.OkHttpClient::class.java, org.koin.core.qualifier.named("HTTP_REST_API")).connectionPool.evictAll()
        // The ads service has a client of its own: the Retrofit instance behind the service's proxy holds it.
        val handler = java.lang.reflect.Proxy.getInvocationHandler(org.koin.java.KoinJavaComponent.get<Any>(pl.norravia.data.ads.api.AdsRestService::class.java))
        val retrofit = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(handler) as retrofit2.Retrofit
        (retrofit.callFactory() as okhttp3.OkHttpClient).connectionPool.evictAll()
    }

    /** The application as Android starts its process: the main process, with the manifest's content providers created. */
    protected fun startProcess(): TablicaApplication {
        // A new process starts without the WorkManager and androidx.startup instances of an earlier application.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = ApplicationProvider.getApplicationContext<TablicaApplication>()
        // Robolectric leaves the process name unset; Android names the main process after the package, and WorkManager
        // runs work only there.
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // Robolectric creates none of the manifest's content providers; Android creates each at process start, with
        // the application as its context.
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty()) {
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(app, info)
            info.authority.split(';').forEach { org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(it, provider) }
        }
        return app
    }

    /** Starts the screen that [intent] names, as Android would, and lets it settle. */
    protected fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Starts the screen that [from] asked Android to start last. */
    protected fun launchNext(from: Activity): Activity = launch(shadowOf(from).nextStartedActivity)

    /**
     * Logs a user of the server's seed in through the app's own login screen, opened from [from] as the app opens it,
     * and returns the finished login screen.
     */
    protected fun logIn(from: Activity, email: String = "maria@example.com", password: String = "secret2"): Activity {
        pl.velvolin.routing.Routing.openPasswordLogin(from)
        val login = launchNext(from)
        val form = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.loginSection)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail).editText.setText(email)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtPassword).editText.setText(password)
        form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnLogInNew).performClick()
        idleUntil { login.isFinishing }
        return login
    }

    /** Writes what the screen shows to target/screens/NAME.png (Robolectric's native graphics draw it). */
    protected fun capture(screen: Activity, name: String) {
        val view = screen.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val folder = java.io.File("target/screens").apply { mkdirs() }
        java.io.File(folder, "$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the main looper until [done] holds, while the app's background work answers; fails after 20 s. */
    protected fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The texts that [view] and the views inside it show. */
    protected fun shownTexts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun shownTexts(screen: Activity): List<String> = shownTexts(screen.window.decorView)

    /**
     * Waits until [root] shows [text], then clicks the nearest view around it that takes clicks (a row of a list as
     * its list's item), and lets the main looper run.
     */
    protected fun clickText(root: android.view.View, text: String) {
        fun find(view: android.view.View): android.view.View? = when {
            view is android.widget.TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        idleUntil { find(root) != null }
        var view = find(root)!!
        while (!view.hasOnClickListeners()) {
            val parent = view.parent
            if (parent is android.widget.AdapterView<*>) {
                val position = parent.getPositionForView(view)
                parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
                break
            }
            view = parent as android.view.View
        }
        if (view.hasOnClickListeners()) view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun clickText(screen: Activity, text: String) = clickText(screen.window.decorView, text)

    /** Hands the result of [screen], which [host] started with [request], back to [host] once it finishes. */
    protected fun returnResult(host: Activity, request: Intent, screen: Activity) {
        idleUntil { screen.isFinishing }
        shadowOf(host).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Fails if two shown views under [root] that hold no others are drawn over each other. */
    protected fun assertApart(root: android.view.View) {
        idleUntil { !root.isLayoutRequested && root.width > 0 }
        val boxes = views(root).filter { it !is android.view.ViewGroup && it.isShown && it.width > 0 && it.height > 0 }
            .map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        boxes.forEachIndexed { i, a -> boxes.drop(i + 1).forEach { b -> org.junit.Assert.assertFalse("$a over $b", android.graphics.Rect.intersects(a, b)) } }
    }

    /** Every view under [root], [root] first. */
    protected fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The main screen as the launcher opens it (location granted), once the start-up work has loaded the search parameters. */
    protected fun openHome(): Activity {
        val app = startProcess()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = launchNext(Robolectric.buildActivity(pl.velvolin.app.startup.activity.StartupActivity::class.java).setup().get())
        val work = androidx.work.WorkManager.getInstance(app)
        idleUntil { work.getWorkInfosByTag(pl.velvolin.services.workers.ParameterUpdateWorker::class.java.name).get().all { it.state.isFinished } }
        return home
    }

    /** The results of a category, opened by its tile on the home feed. */
    protected fun openCategory(name: String): Activity {
        val home = openHome()
        val feed = home.findViewById<androidx.recyclerview.widget.RecyclerView>(com.sirmamobile.prodavalnik.R.id.adsList)
        idleUntil { feed.adapter?.itemCount ?: 0 > 0 }
        feed.scrollToPosition(0)
        clickText(feed, name)
        idleUntil { home.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.mainList) != null }
        return home
    }

    /**
     * The process as the launcher starts it a second time: the first start's start-up work saved the server's start-up
     * configuration, and this start's initializers start Laquesis, as it names it, with this device's flags.
     */
    protected fun startAfterFirstLaunch(): TablicaApplication {
        val app = startProcess()
        Robolectric.buildActivity(pl.velvolin.app.startup.activity.StartupActivity::class.java).setup()
        val work = androidx.work.WorkManager.getInstance(app)
        idleUntil { work.getWorkInfosByTag(pl.velvolin.services.workers.StartupWorker::class.java.name).get().let { all -> all.isNotEmpty() && all.all { it.state.isFinished } } }
        // the next process start: the application's initializers run with what the first start saved
        app.librariesInitializer.initializeAll(app)
        idleUntil { com.syletia.laquesis.main.Laquesis.isReady() }
        return app
    }

    /** The server gives every device the [variation] of the new chat look test. */
    protected fun chatLookVariation(variation: String) {
        val test = server.store().config.laquesis.getAsJsonArray("tests").map { it.asJsonObject }.single { it.get("name").asString == "OEU2U-779" }
        test.add("variations", com.google.gson.JsonArray().apply { add(variation) })
    }

    /** Laquesis keeps its instance and preferences in statics, which end with the process. */
    @After
    fun endLaquesis() {
        com.syletia.laquesis.main.Laquesis.instance = null
        com.syletia.laquesis.data.local.PreferencesManager::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(null, null)
    }

    /** The main screen with a seed user logged in through it, its started screens cleared. */
    protected fun logInAtHome(): pl.velvolin.activities.BottomNavigationActivity {
        startProcess()
        val home = Robolectric.buildActivity(pl.velvolin.activities.BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        logIn(home)
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }
}
