/*
 * Sends a report for one ad through the REST service and maps the answer to a model. HTTP errors
 * and exceptions become Result2 failures, and coroutine cancellation is still rethrown.
 */
package pl.velvolin.activities.abuse.usecase

import com.norravia.common.network.Result2
import pl.velvolin.activities.abuse.domain.model.AbuseReportModel
import pl.velvolin.activities.abuse.domain.model.toModel
import pl.velvolin.logic.connection.services.restapi.RestApiService

/**
 * Sends an abuse report for an ad: the reason's key and the user's description.
 */
class AbuseReportUseCase(private val restApiService: RestApiService) {

    /**
     * These are the ad's id, the reason's key and the user's free text, passed in that order to
     * reportAbuse.
     */
    class Params(val adId: String, val reason: String, val description: String)

    suspend fun execute(params: Params): Result2<AbuseReportModel> =
        apiResult({
            restApiService.reportAbuse(params.adId, params.reason, params.description)
        }) { it.toModel() }

    companion object {
        const val PARAM_REASON = "reason"
        const val PARAM_REASON_DESCRIPTION = "text"
    }
}
