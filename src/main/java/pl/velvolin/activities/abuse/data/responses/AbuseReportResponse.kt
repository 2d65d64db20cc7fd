package pl.velvolin.activities.abuse.data.responses

import kotlinx.serialization.Serializable

/**
 * Answer to an abuse report: data.status is "ok" when the report was taken.
 */
@Serializable
class AbuseReportResponse(
    val data: Data
) {
    @Serializable
    class Data(
        val status: String,
        val message: String = ""
    )
}
