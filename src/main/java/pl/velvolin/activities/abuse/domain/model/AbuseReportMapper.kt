/*
 * Maps a report response to a model whose isValid is true only when status equals "ok" exactly,
 * case-sensitively.
 */
package pl.velvolin.activities.abuse.domain.model

import pl.velvolin.activities.abuse.data.responses.AbuseReportResponse

fun AbuseReportResponse.toModel(): AbuseReportModel =
    data.run {
        AbuseReportModel(
            isValid = status == SUCCESS,
            message = message,
        )
    }

private const val SUCCESS = "ok"
