/*
 * Loads an ad's chart statistics and its paid feature data in parallel, then turns them into view
 * data for observers. loadData posts LOADING and runs both use cases on the io dispatcher. Only
 * when both succeed does it move dates to day starts, add zero-count days and post the
 * StatisticsViewData followed by LOADED. Otherwise it posts ERROR. Chart dates are normalized
 * before fillMissingDays so that the day keys and the fill start date line up.
 */
package pl.velvolin.app.statistics.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pl.norravia.android.util.DateUtils2
import pl.velvolin.app.statistics.data.StatisticsModel
import pl.velvolin.app.statistics.data.StatisticsPaidFeatureModel
import pl.velvolin.app.statistics.usecase.PaidFeaturesUseCase
import pl.velvolin.app.statistics.usecase.StatisticsUseCase
import pl.velvolin.data.statistics.ChartData
import pl.velvolin.data.statistics.PaymentData
import pl.velvolin.domain.Result
import pl.velvolin.helpers.DateUtils
import java.util.Collections
import java.util.Date

class StatisticsViewModel(
    private val statisticsUseCase: StatisticsUseCase,
    private val paidFeaturesUseCase: PaidFeaturesUseCase,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    val statisticsLiveData = MutableLiveData<StatisticsViewData>()
    val uiStateLiveData = MutableLiveData(UiState.NONE)

    /**
     * Keys each point by its dateToInt day, so a later point for the same day replaces an earlier
     * one. It then inserts ChartData(date, 0) for every day without a point, from the earliest key
     * (or 30 days back when there is no data) through today.
     */
    private fun fillMissingDays(data: List<ChartData>): Map<Int, ChartData> {
        val chartData: MutableMap<Int, ChartData> = HashMap()
        for (chartElement in data) {
            chartData[chartElement.date.dateToInt()] = chartElement
        }
        val endDate = Date()
        var startDate = DateUtils2.addDays(endDate, -30) // Set default start date -30 from end date
        if (chartData.size > 0) { // if data present - set minimum date from data as start date
            // Collections.min on the integer keys finds the earliest day because the encoding
            // sorts in calendar order.
            startDate = chartData[Collections.min(chartData.keys)]?.date ?: startDate
        }
        // The result is always non-negative and rounded to whole days, so it gives the distance
        // from the start day to today.
        val daysCount = daysBetween(startDate, endDate)
        if (daysCount >= 0) { // add missing 0 data
            var i = 0
            // The post-increment in the while condition makes i run from 0 through daysCount
            // inclusive, so both end days are filled. For example, daysCount 2 visits offsets 0, 1
            // and 2.
            do {
                val date = DateUtils2.addDays(startDate, i)
                val missingDate = date.dateToInt()
                if (chartData[missingDate] == null) {
                    chartData[missingDate] = ChartData(date, 0)
                }
            } while (i++ != daysCount)
        }
        return chartData
    }

    /**
     * Dates in model.chartData are changed in place before keying, so the fill start date is a day
     * start.
     */
    private fun buildChartMap(model: StatisticsModel): Map<Int, ChartData> {
        // Normalize dates to start of every day
        normalizeChartDates(model.chartData)
        // Check if statistic have 30 days data and add missing
        return fillMissingDays(model.chartData)
    }

    /**
     * Dates are changed in place on the model's own PaymentData objects, and that same list is
     * returned.
     */
    private fun buildPaidFeatures(model: StatisticsPaidFeatureModel): List<PaymentData> {
        // Normalize dates to start of every day to match them to chart dates
        normalizePaymentDates(model.paymentData)
        return model.paymentData
    }

    private fun normalizeChartDates(dataArray: List<ChartData>) {
        dataArray.forEach {
            it.date = DateUtils.getStartOfDay(it.date)
        }
    }

    private fun normalizePaymentDates(dataArray: List<PaymentData>) {
        dataArray.forEach {
            it.boughtAt = DateUtils.getStartOfDay(it.boughtAt)
            it.expiresAt = DateUtils.getStartOfDay(it.expiresAt)
        }
    }

    fun loadData(adId: String, period: Int) {
        uiStateLiveData.postValue(UiState.LOADING)
        viewModelScope.launch(dispatchers.io) {
            val statisticsDeferred = async { statisticsUseCase.execute(adId, period) }
            val paidDeferred = async { paidFeaturesUseCase.execute(adId, period) }
            // Both requests start before either await, so they run concurrently. Each use case
            // turns exceptions into Result.Error, so both awaits return values.
            val adStatistics = statisticsDeferred.await()
            val paidFeatures = paidDeferred.await()
            if (paidFeatures is Result.Success && adStatistics is Result.Success) {
                val chartDataMap = buildChartMap(adStatistics.data)
                val paidFeaturesData = buildPaidFeatures(paidFeatures.data)
                statisticsLiveData.postValue(StatisticsViewData(chartDataMap, paidFeaturesData))
                uiStateLiveData.postValue(UiState.LOADED)
            } else {
                uiStateLiveData.postValue(UiState.ERROR)
            }
        }
    }

    companion object
}
