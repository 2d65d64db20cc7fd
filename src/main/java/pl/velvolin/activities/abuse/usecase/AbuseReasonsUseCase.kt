/*
 * Fetches the report reasons from the REST service and maps them to a model. Errors and empty
 * bodies come back as the matching Result2 case.
 */
package pl.velvolin.activities.abuse.usecase

import com.norravia.common.network.Result2
import pl.velvolin.activities.abuse.domain.model.AbuseReasonsModel
import pl.velvolin.activities.abuse.domain.model.toModel
import pl.velvolin.logic.connection.services.restapi.RestApiService

/**
 * Loads the reasons an ad can be reported for.
 */
class AbuseReasonsUseCase(private val restApiService: RestApiService) {

    suspend fun execute(): Result2<AbuseReasonsModel> =
        apiResult({ restApiService.getAbuseReasons() }) { it.toModel() }
}
