package pl.velvolin.activities.abuse.domain.model

/**
 * Length bounds and ordered reasons as produced by the abuse-reasons mapper.
 */
data class AbuseReasonsModel(
    val minText: Int,
    val maxText: Int,
    val reasons: List<ReasonModel>
)
