/*
 * Turns a notification settings response into a NotificationDefinition, with one boolean for each
 * integer channel flag.
 */
package pl.velvolin.settings.models

import pl.velvolin.settings.responses.NotificationDefinitionResponse

fun NotificationDefinitionResponse.mapToModel(): NotificationDefinition {
    // Each flag is true only when it equals 1, so 0 and 2 both map to false.
    return when (val data = data) {
        // With no data block, the model's own default values are used.
        null -> NotificationDefinition()
        else -> NotificationDefinition(
                olxHintsPush = data.olxHintsPush == 1,
                olxHintsEmail = data.olxHintsEmail == 1,
                repliesPush = data.repliesPush == 1,
                repliesEmail = data.repliesEmail == 1,
                pfPush = data.pfPush == 1,
                discountEmail = data.discountEmail == 1,
                newAdsPush = data.newAdsPush == 1,
                newAdsEmail = data.newAdsEmail == 1,
                pfEmail = data.pfEmail == 1
        )
    }
}
