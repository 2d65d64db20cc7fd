/*
 * Charts daily statistics for one ad, read from the fragment arguments, using a view model chosen
 * by the subclass's key. onViewCreated binds the views, configures the chart and observes the data
 * and UI state, and requests DAYS_NUMBER days only while the state is still NONE. Each data
 * delivery rebuilds the main series, month limit lines and paid-feature overlays into the shared
 * dataSets list. populateChart sets startDate, and every x value and axis label is counted in days
 * from it, so it must run before the overlays are added and before labels are drawn.
 */
package pl.velvolin.app.statistics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.sirmamobile.prodavalnik.R
import format.LocaleFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.inject
import pl.norravia.android.util.addDays
import pl.norravia.android.util.addMonths
import pl.norravia.base.fragment.BaseFragment
import pl.velvolin.app.statistics.viewmodel.StatisticsViewData
import pl.velvolin.app.statistics.viewmodel.StatisticsViewModel
import pl.velvolin.app.statistics.viewmodel.UiState
import pl.velvolin.app.statistics.viewmodel.UiState.ERROR
import pl.velvolin.app.statistics.viewmodel.UiState.LOADED
import pl.velvolin.app.statistics.viewmodel.UiState.LOADING
import pl.velvolin.app.statistics.viewmodel.UiState.NONE
import pl.velvolin.app.statistics.viewmodel.daysBetween
import pl.velvolin.app.statistics.viewmodel.dateToInt
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.statistics.ChartData
import pl.velvolin.data.statistics.PaymentData
import pl.velvolin.helpers.DateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlin.math.max

abstract class BaseStatisticFragment : BaseFragment() {
    /**
     * The qualifier is computed from getStatisticsKey when this property is initialised, so each
     * subclass resolves its own view-model definition.
     */
    private val viewModel: StatisticsViewModel by viewModel(named(getStatisticsKey()))
    /**
     * populateChart clears this list and adds the main series, then the payment helpers append
     * their overlays to it.
     */
    private val dataSets = ArrayList<ILineDataSet>()
    /**
     * This is the date of the chart's first point, which sits at x = 0; every x value is a day
     * count from it.
     */
    private var startDate: Date? = null
    private lateinit var chart: LineChart
    private lateinit var contentLoading: View
    private lateinit var chartsScrollView: View
    private lateinit var errorView: View

    protected var ad: Ad? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = arguments?.getParcelable(AD_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_statistics_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart = view.findViewById(R.id.chart)
        contentLoading = view.findViewById(R.id.contentLoading)
        chartsScrollView = view.findViewById(R.id.charts_scroll_view)
        errorView = view.findViewById(R.id.contentError)
        view.findViewById<View>(R.id.refreshBtn).setOnClickListener {
            ad?.let { viewModel.loadData(it.id, DAYS_NUMBER) }
        }

        configureChart()

        viewModel.statisticsLiveData.observe(viewLifecycleOwner, Observer(::onDataDownloaded))
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, Observer(::onUiState))
        // A load is requested only while the state is still NONE. Later, for example after the
        // view is recreated, the observers above receive the view model's last values instead of a
        // new load being requested.
        if (viewModel.uiStateLiveData.value == NONE && ad != null) {
            viewModel.loadData(ad!!.id, DAYS_NUMBER)
        }
    }

    private fun onUiState(uiState: UiState) {
        chartsScrollView.visibility = if (uiState == LOADED) VISIBLE else GONE
        contentLoading.visibility = if (uiState == LOADING) VISIBLE else GONE
        errorView.visibility = if (uiState == ERROR) VISIBLE else GONE
    }

    private fun configureChart() {
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.description = null
        val axisRight = chart.axisRight
        axisRight.isEnabled = false
        chart.setNoDataText("")
        val legend = chart.legend
        legend.isEnabled = false
        configureXAxis()
        configureLeftAxis()
    }

    /**
     * The order matters. populateChart sets startDate and the chart data, so the overlays added
     * afterwards can compute day offsets and read yChartMax from the populated chart. invalidate
     * then redraws everything.
     */
    private fun onDataDownloaded(viewData: StatisticsViewData) {
        configureChart()
        setupValueFormatter()
        populateChart(viewData.chartMap)
        addPaymentEntries(viewData)
        chart.invalidate()
    }

    /**
     * Only the index types "pushup" and "topads" draw anything; any other type is skipped.
     */
    private fun addPaymentEntries(viewData: StatisticsViewData) {
        viewData.paidFeatures.forEach {
            when (it.indexType) {
                "pushup" -> addRefreshSet(viewData.chartMap, it)
                "topads" -> addSectionSet(it)
            }
        }
    }

    /**
     * Draws a single dot on the purchase day at that day's value, or at 0 when chartMap has no
     * entry for that day. The line width is 0, so only the circle shows.
     */
    private fun addRefreshSet(chartMap: Map<Int, ChartData>, paymentData: PaymentData) {
        val value = chartMap[paymentData.boughtAt.dateToInt()]?.value?.toFloat() ?: 0f
        val entries = ArrayList<Entry>()
        entries.add(Entry(daysBetween(paymentData.boughtAt, startDate), value))
        val dataSet = LineDataSet(entries, "Refresh")
        dataSet.lineWidth = 0f
        dataSet.circleRadius = 5f
        dataSet.setDrawCircles(true)
        dataSet.isHighlightEnabled = false
        dataSet.setDrawValues(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.olx_charcoal))
        dataSets.add(dataSet)
    }

    /**
     * Draws a filled band from the purchase day to the expiry day, at yChartMax + 5. For example,
     * a feature bought on day 3 that expires on day 10 gives the points (3, max+5) and (10,
     * max+5), and the area below them is filled.
     */
    private fun addSectionSet(paymentData: PaymentData) {
        val entries: MutableList<Entry> = mutableListOf()
        val start = Entry(daysBetween(paymentData.boughtAt, startDate), chart.yChartMax + 5)
        val end = Entry(daysBetween(paymentData.expiresAt, startDate), chart.yChartMax + 5)
        entries.add(start)
        entries.add(end)
        val dataSet = LineDataSet(entries, "Section")
        dataSet.setDrawFilled(true)
        dataSet.isHighlightEnabled = false
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.fillColor = ContextCompat.getColor(requireContext(), R.color.olx_teal_light)
        dataSets.add(dataSet)
    }

    private fun populateChart(chartMap: Map<Int, ChartData>) {
        // An empty map returns early, which leaves the previous data sets, limit lines and
        // startDate in place.
        if (chartMap.isEmpty()) return
        dataSets.clear()
        chart.xAxis.removeAllLimitLines()

        var values: MutableList<Entry> = ArrayList()
        // The entry under the smallest key supplies startDate.
        startDate = chartMap[Collections.min(chartMap.keys)]?.date
        // If startDate is null, the month of the epoch is used as the starting month.
        var previousMonth = DateUtils.getMonth(startDate ?: Date(0L))
        val sortedChartList: ArrayList<ChartData> = ArrayList(chartMap.values)
        sortData(sortedChartList)
        // Worked example: data runs from 20 Mar to 18 Apr, which is 30 points. 1 Apr is at index
        // 12, so it gets a limit line at x = 12. Because 12 < 30 - 10, its label goes on the right
        // and reads "April".
        sortedChartList.forEachIndexed { index, chartData ->
            if (previousMonth != DateUtils.getMonth(chartData.date)) {
                // Month lines near the right end of the chart get their label on the left side
                addDateLimitLine(chartData.date, index >= chartMap.size - 10)
            }
            Entry(daysBetween(chartData.date, startDate), chartData.value.toFloat())
                .also {
                    values.add(it)
                }
            previousMonth = DateUtils.getMonth(chartData.date)
        }
        val dataSet = LineDataSet(values, "Main")
        styleDataSet(dataSet)
        dataSets.add(dataSet)
        chart.data = LineData(dataSets)
        // The top of the left axis is 20% above the highest value but never below 5. For example,
        // yMax 10 gives 12, and yMax 2 gives 5.
        chart.axisLeft.axisMaximum = (max(5.0, 1.2 * chart.yMax)).toFloat()
        chart.invalidate()
    }

    private fun configureXAxis() {
        chart.xAxis.run {
            isEnabled = true
            granularity = 1f
            setDrawGridLines(true)
            setDrawAxisLine(false)
            setDrawLimitLinesBehindData(true)
            position = XAxis.XAxisPosition.BOTTOM
            gridColor = ContextCompat.getColor(this@BaseStatisticFragment.requireContext(), R.color.olx_grey3)
            textColor = ContextCompat.getColor(this@BaseStatisticFragment.requireContext(), R.color.olx_black)
        }
    }

    private fun configureLeftAxis() {
        chart.axisLeft.run {
            isEnabled = true
            axisMinimum = 0f
            granularity = 1f
            gridColor = ContextCompat.getColor(this@BaseStatisticFragment.requireContext(), R.color.olx_grey3)
            setTextColor(ContextCompat.getColor(this@BaseStatisticFragment.requireContext(), R.color.olx_black))
            setDrawAxisLine(true)
        }
    }

    private fun styleDataSet(dataSet: LineDataSet) {
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.lineWidth = 1.5f
        dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.olx_blue_primary))
        dataSet.circleRadius = 5f
        dataSet.circleHoleRadius = 5f
        dataSet.isHighlightEnabled = false
        dataSet.setDrawValues(false)
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.olx_blue_primary)
    }

    /**
     * A left-side label sits over the days before the line, so it names the previous month instead
     * of the month that starts at the line.
     */
    private fun addDateLimitLine(date: Date, leftSide: Boolean) {
        val limitLine = LimitLine(daysBetween(date, startDate))
        limitLine.lineWidth = 1f
        limitLine.lineColor = ContextCompat.getColor(requireContext(), R.color.olx_yellow_primary)
        limitLine.textColor = ContextCompat.getColor(requireContext(), R.color.olx_black)
        limitLine.textSize = 15f
        if (leftSide) {
            limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            limitLine.label = "${formatMonth(date.addMonths(-1))}  "
        } else {
            limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            limitLine.label = "  ${formatMonth(date)}"
        }
        chart.xAxis.addLimitLine(limitLine)

    }

    private fun formatMonth(month: Date): String {
        val localeFormatter: LocaleFormatter by inject(LocaleFormatter::class.java)
        // "LLLL" gives the standalone full month name in the app locale. LocaleFormatter is
        // fetched from Koin on each call.
        return SimpleDateFormat("LLLL", localeFormatter.getAppLocale()).format(month)
    }

    private fun sortData(data: ArrayList<ChartData>) {
        // Sorts the points into ascending date order, so the entries are added and the month
        // changes are detected in chronological order.
        data.sortWith(Comparator { first, second -> first.date.compareTo(second.date) })
    }

    /**
     * Turns an x value (days since startDate) back into a day of the month. For example, with
     * startDate 20 Mar, x = 12 becomes 1 Apr and shows "1". With no startDate, epoch millisecond 0
     * is used instead.
     */
    private fun setupValueFormatter() {
        val monthLabelFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val calendar = Calendar.getInstance()
                val date = startDate?.addDays(value.toInt())?.time ?: 0L
                calendar.timeInMillis = date
                return calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
        }
        chart.xAxis.valueFormatter = monthLabelFormatter
    }

    abstract fun getStatisticsKey(): String

    companion object {
        /**
         * The number of days requested from the view model on every load, both the first one and
         * each refresh.
         */
        private const val DAYS_NUMBER = 30
        protected const val AD_KEY = "ad"
    }
}
