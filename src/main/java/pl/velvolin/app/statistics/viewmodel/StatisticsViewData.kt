/*
 * Carries the chart points, keyed by dateToInt day values, together with the paid feature entries
 * shown on the statistics screen.
 */
package pl.velvolin.app.statistics.viewmodel

import pl.velvolin.data.statistics.ChartData
import pl.velvolin.data.statistics.PaymentData

class StatisticsViewData(
    val chartMap: Map<Int, ChartData>,
    val paidFeatures: List<PaymentData>,
)
