package pl.norravia.data.myads.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.velvolin.data.AdListItem
import java.util.Date

/**
 * An ad as its owner sees it, with the actions the server allows on it. It is an entry of the
 * my-ads list.
 */
@Parcelize
data class MyAdModel(
    val id: Int,
    val categoryId: Int,
    val originalUrl: String,
    val title: String,
    val createTime: Date,
    val expireTime: Date,
    val status: MyAdStatus,
    val actions: List<ActionDefinition>,
    val stats: Stats,
    val params: List<Param>,
    val photos: List<Photo>,
    val moderation: Moderation?,
    val promotionExpiryTime: Date?,
    val isCourierEnabled: Boolean,
    val isInRockOffer: Boolean,
    val isEligibleToRock: Boolean,
    val isInRockDelivery: Boolean,
    val rockOrderId: String?,
    val isRockManageable: Boolean,
) : AdListItem() {

    /**
     * [metadata] is the action's url or price, when the server gives one.
     */
    @Parcelize
    data class ActionDefinition(
        val type: ActionType,
        val metadata: String? = null,
    ) : Parcelable

    @Parcelize
    data class Stats(
        val views: Int,
        val observed: Int,
        var answers: Int,
        var unreadAnswers: Int,
        val phones: Int,
    ) : Parcelable

    /**
     * [value] holds only the keys in [allowedKeys]: numbers as Double, flags as Boolean, the rest as
     * String.
     */
    @Parcelize
    data class Param(
        val key: String,
        val name: String,
        val type: String,
        val value: @RawValue Map<String, Any?>,
    ) : Parcelable {
        companion object {
            val allowedKeys = setOf(
                "value", "previous_value", "from", "to", "converted_value", "converted_previous_value",
                "converted_from", "converted_to", "arranged", "negotiable", "gross", "type", "currency",
                "converted_currency",
            )
        }
    }

    @Parcelize
    data class Photo(
        val width: Int,
        val height: Int,
        val url: String,
    ) : Parcelable

    @Parcelize
    data class Moderation(
        val id: Int,
        val text: String,
        val isEditable: Boolean,
        val editUrl: String,
    ) : Parcelable
}
