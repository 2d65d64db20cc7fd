package pl.velvolin.app.statistics

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The statistics of an own ad: page views and messages by day. */
class StatisticsTest : AppTest() {
    /** A new process has its own WorkManager and service locator: those of an earlier application in this JVM are dropped. */
    private fun newProcess() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The service locator's clients come from the application that first asked for them.
        val clients = mapOf(
            "restApiClientLazy" to pl.velvolin.logic.connection.services.restapi.RestApiClient::class.java,
            "oAuthService" to pl.velvolin.logic.connection.services.oauth.OAuthApi::class.java,
            "i2ApiServiceLazy" to pl.velvolin.logic.connection.services.i2api.I2Gateway::class.java,
            "postingManager" to com.syletia.olx.posting.PostingService::class.java,
            "oAuthManagerLazy" to pl.norravia.oauth.AuthManager::class.java
        )
        val unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
        for ((name, type) in clients) {
            val held = pl.velvolin.logic.auth.ServiceLocator::class.java.getDeclaredField(name).apply { isAccessible = true }
                .get(pl.velvolin.logic.auth.ServiceLocator)
            held.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(held, { org.koin.core.context.GlobalContext.get().get<Any>(type.kotlin) })
            held.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(held, unset)
        }
    }

    private fun charts(view: View): List<LineChart> = when (view) {
        is LineChart -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { charts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The day values the charts of [screen] draw, one sum a chart. */
    private fun drawn(screen: Activity): List<Float> = charts(screen.window.decorView).mapNotNull { chart ->
        chart.data?.dataSets?.firstOrNull { it.label == "Main" }?.entries?.sumOf { it.y.toDouble() }?.toFloat()
    }

    @Test
    fun anOwnAdsStatisticsChartTheViewsTheServerCounted() {
        val ad = server.store().ad(5004)
        repeat(3) { server.store().viewed(ad) }
        val views = server.store().dailyViews(ad.id).values.sum().toFloat() - 1
        newProcess()
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openStatistics(home, ad.id.toInt())
        val screen = launchNext(home)
        idleUntil { server.store().dailyViews(ad.id).values.sum().toFloat() in drawn(screen) }
        assertTrue(drawn(screen).max() > views)
        assertTrue(shownTexts(screen).contains(ad.title))
        capture(screen, "statistics")
    }
}
