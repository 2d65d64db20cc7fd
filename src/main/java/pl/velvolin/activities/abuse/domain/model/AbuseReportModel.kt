/*
 * Outcome of an abuse report: whether the status was "ok", plus the message.
 */
package pl.velvolin.activities.abuse.domain.model

data class AbuseReportModel(
    val isValid: Boolean,
    val message: String,
)
