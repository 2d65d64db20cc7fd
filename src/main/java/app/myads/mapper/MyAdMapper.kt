/*
 * Converts a raw ad response into the app's ad model, and resolves the display label of an action
 * type. toModel reads the response's action list together with its per-action metadata map, so an
 * action's url or price and the moderation edit link are both looked up under the action's
 * lowercase name. Unknown status or action names and unsupported param keys make the mapping throw
 * rather than yield a partial model.
 */
package app.myads.mapper

import android.content.Context
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import pl.norravia.android.util.DateUtils2
import pl.norravia.data.myads.entity.MyAdResponse
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.model.MyAdModel.ActionDefinition
import pl.norravia.data.myads.model.MyAdModel.Moderation
import pl.norravia.data.myads.model.MyAdModel.Param
import pl.norravia.data.myads.model.MyAdModel.Photo
import pl.norravia.data.myads.model.MyAdModel.Stats
import pl.norravia.data.myads.model.MyAdStatus

/**
 * A labelRes of -1 marks an action with no string resource, so the enum constant's name is
 * returned unchanged; otherwise actionLabel is passed as the format argument of the resource
 * string.
 */
fun ActionType.getLabel(context: Context, actionLabel: String?): String {
    return when (labelRes) {
        -1 -> name
        else -> context.getString(labelRes, actionLabel)
    }
}

internal fun MyAdResponse.toModel(): MyAdModel {
    // Response action names are lowercase, so the enum names are lowercased to match them, for
    // example PREVIEW becomes "preview".
    val previewFilter = ActionType.PREVIEW.name.lowercase()
    val answerFilter = ActionType.ANSWER.name.lowercase()
    // Status and each kept action are parsed with valueOf on the uppercased string, which throws
    // IllegalArgumentException for a name with no matching constant. Param values keep only keys
    // in Param.allowedKeys and are decoded as Double, Boolean or String by key, giving null when
    // the text does not parse; a value that is not a JSON primitive, or an allowed key not listed
    // in the when, throws. Courier falls back to safedeal when courier is absent, and a present
    // rock offer id alone marks the ad as in a rock offer.
    return MyAdModel(
        id = this.id,
        categoryId = this.categoryId,
        originalUrl = this.url,
        title = this.title,
        createTime = DateUtils2.parseIso8601(this.createdTime),
        expireTime = DateUtils2.parseIso8601(this.validToTime),
        status = MyAdStatus.valueOf(this.status.uppercase()),
        // Preview and answer actions are not exposed as action definitions
        actions = this.actions
            .filter { it != previewFilter && it != answerFilter }
            .map {
                // Metadata prefers the entry's url and falls back to its price; it is null when
                // the entry is missing or is not a JSON object.
                ActionDefinition(
                    type = ActionType.valueOf(it.uppercase()),
                    metadata = (actionsMetadata?.get(it) as? JsonObject)
                        ?.get("url")?.jsonPrimitive?.content
                        ?: (actionsMetadata?.get(it) as? JsonObject)
                            ?.get("price")?.jsonPrimitive?.content
                )
            },
        stats = Stats(
            views = stats.views,
            observed = stats.observing,
            answers = stats.answersTotal,
            unreadAnswers = stats.answersUnread,
            phones = stats.phoneViews
        ),
        params = params.map { param ->
            Param(
                key = param.key,
                name = param.name,
                type = param.type,
                value = param.value
                    .filterKeys { paramKey -> paramKey in Param.allowedKeys }
                    .mapValues { (paramKey, paramValue) ->
                        when (paramKey) {
                            "converted_previous_value",
                            "converted_from",
                            "converted_value",
                            "to",
                            "from",
                            "value",
                            "previous_value",
                            "converted_to" -> paramValue.jsonPrimitive.doubleOrNull
                            "arranged",
                            "negotiable",
                            "gross",
                            -> paramValue.jsonPrimitive.booleanOrNull
                            "type",
                            "currency",
                            "converted_currency",
                            -> paramValue.jsonPrimitive.contentOrNull
                            else -> throw IllegalArgumentException("Unsupported key: $paramKey")
                        }
                    })
        },
        photos = this.photos.map {
            // Missing dimensions become 0, so consumers see 0 rather than null for an unknown
            // size.
            Photo(
                width = it.width ?: 0,
                height = it.height ?: 0,
                url = it.link
            )
        },
        moderation = this.moderation?.let { moderation ->
            Moderation(
                id = moderation.id,
                text = moderation.text,
                isEditable = moderation.isEditable,
                editUrl = (actionsMetadata?.get(ActionType.REEDIT.name.lowercase()) as? JsonObject)
                    ?.get("url")?.jsonPrimitive?.content
                    ?: ""
            )
        },
        promotionExpiryTime = promotion?.expiryDate?.let(DateUtils2::parseIso8601),
        isCourierEnabled = (delivery?.courier ?: delivery?.safedeal)?.enabled ?: false,
        isInRockOffer = delivery?.rock?.offerId != null,
        isEligibleToRock = delivery?.rock?.isEligible ?: false,
        isInRockDelivery = delivery?.rock?.isInDelivery ?: false,
        rockOrderId = delivery?.rock?.offerId,
        isRockManageable = delivery?.rock?.isManageable ?: false,
    )
}
