/*
 * Shared contract that lets the view model take either the answers or views statistics source.
 */
package pl.velvolin.app.statistics.usecase

import pl.velvolin.app.statistics.data.StatisticsModel
import pl.velvolin.domain.Result

interface StatisticsUseCase {
    suspend fun execute(adId: String, daysCount: Int): Result<StatisticsModel>
}
