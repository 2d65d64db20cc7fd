/*
 * Converts a deserialized abuse-reasons payload into the domain model, keeping the reasons in
 * response order.
 */
package pl.velvolin.activities.abuse.domain.model

import pl.velvolin.activities.abuse.data.responses.AbuseReasonsResponse

/**
 * Throws IllegalArgumentException when data is null, so this should only be called on a response
 * whose payload arrived.
 */
fun AbuseReasonsResponse.toModel(): AbuseReasonsModel =
    requireNotNull(data).run {
        AbuseReasonsModel(
            minText = minText,
            maxText = maxText,
            reasons = reasons.mapIndexed { index, reason ->
                // Reason ids are their 1-based position in the response
                ReasonModel(
                    reasonId = index + 1,
                    key = reason.key,
                    label = reason.label,
                    descriptionRequired = reason.descriptionRequired
                )
            }
        )
    }
