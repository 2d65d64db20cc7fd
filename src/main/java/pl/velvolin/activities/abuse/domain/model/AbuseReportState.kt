package pl.velvolin.activities.abuse.domain.model

import com.norravia.common.network.Result2

sealed class AbuseReportState {

    object IdleState : AbuseReportState()

    class MessageState(
        val message: String
    ) : AbuseReportState()

    class ErrorState(
        val error: Result2.Failure
    ) : AbuseReportState()

    /**
     * Both fields default to null, so this state may carry neither field errors nor a general
     * error (a string resource).
     */
    class ValidationState(
        val fieldErrors: Map<String, String>? = null,
        val generalErrorResource: Int? = null
    ) : AbuseReportState() {
        fun getError(field: String): String? = fieldErrors?.get(field)
    }
}
