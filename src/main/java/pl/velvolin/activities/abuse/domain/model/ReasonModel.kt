package pl.velvolin.activities.abuse.domain.model

/**
 * reasonId is the reason's 1-based list position, not a server identifier.
 */
data class ReasonModel(
    val reasonId: Int,
    val key: String,
    val label: String,
    val descriptionRequired: Boolean
)
