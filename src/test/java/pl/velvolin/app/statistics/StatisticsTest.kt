/*
 * Checks the ad statistics screen end to end. It records three views of a known ad in the server
 * store, opens the user's active ads, picks the statistics action from that ad row's popup menu
 * and inspects the LineCharts on the screen that opens. charts collects every LineChart in a view
 * tree. drawn reduces each chart to the sum of its dataset labelled Main. colours renders a chart
 * into a bitmap and counts the distinct pixel colours.
 */
package pl.velvolin.app.statistics

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pl.norravia.data.myads.model.MyAdListType
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The statistics of an own ad: page views and messages by day. */
class StatisticsTest : AppTest() {

    /**
     * Depth-first over the tree; views that are neither charts nor groups contribute nothing.
     */
    private fun charts(view: View): List<LineChart> = when (view) {
        is LineChart -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { charts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The day values the charts of [screen] draw, one sum a chart. */
    private fun drawn(screen: Activity): List<Float> = charts(screen.window.decorView).mapNotNull { chart ->
        chart.data?.dataSets?.firstOrNull { it.label == "Main" }?.entries?.sumOf { it.y.toDouble() }?.toFloat()
    }

    /** The colours [chart] draws. */
    private fun colours(chart: LineChart): Set<Int> {
        // createBitmap rejects a zero size, so the test checks the chart height before calling
        // this.
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.toSet()
    }

    @Test
    fun anOwnAdsStatisticsOpenFromItsMenuInMyAdsAndChartTheViewsTheServerCounted() {
        val ad = server.store().adsOf("1002", "active").single { it.title == "Samsung Galaxy A52" }
        repeat(3) { server.store().viewed(ad) }
        // This is one less than the store's total, so the later strict greater-than means some
        // chart draws at least the full total. With a total of 3, the drawn maximum must exceed 2.
        val views = server.store().dailyViews(ad.id).values.sum().toFloat() - 1
        val home = logInAtHome()
        server.store().user("1002").phoneVerified = true
        Routing.openMyAdsListOfType(home, MyAdListType.Active)
        val list = launchNext(home)
        idleUntil { ad.title in shownTexts(list) }
        // Every row has a moreActions button, so the right row is picked by its grandparent, whose
        // texts must include the ad title.
        val menu = views(list.window.decorView).first { it.id == R.id.moreActions && ad.title in shownTexts(it.parent.parent as View) }
        menu.performClick()
        // the row's menu is a popup window of its own
        val roots = android.view.WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(android.view.WindowManagerGlobal.getInstance()) as List<*>
        clickText(roots.last() as View, list.getString(R.string.myads_action_go_to_stats))
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept the moment it
        // appears.
        idleUntil { shadowOf(list).nextStartedActivity?.also { next = it } != null }
        val screen = launch(next!!)
        // Waits until some chart draws the store's current total for the ad.
        idleUntil { server.store().dailyViews(ad.id).values.sum().toFloat() in drawn(screen) }
        assertTrue(drawn(screen).max() > views)
        assertTrue(shownTexts(screen).contains(ad.title))
        for (chart in charts(screen.window.decorView)) {
            assertTrue(chart.height > 0)
            // More than one colour means the chart drew something over a plain fill.
            assertTrue(colours(chart).size > 1)
        }
        capture(screen, "statistics")
    }
}
