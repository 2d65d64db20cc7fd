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
