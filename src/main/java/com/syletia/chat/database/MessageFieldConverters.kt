/*
 * Paired functions turn field types into strings and back. Times, message lists, respondents, ads
 * and attachment lists go through kotlinx Json with the matching serializer, and the two enums are
 * stored by constant name. Every function maps null to null, so nullable values round-trip
 * unchanged. Each decode must use the same serializer as its encode, or stored strings will not
 * read back.
 */
package com.syletia.chat.database

import com.norravia.common.datetime.OffsetDateTimeSerializer
import com.syletia.chat.network.models.ConversationAd
import com.syletia.chat.network.models.ConversationMessage
import com.syletia.chat.network.models.Respondent
import java.time.OffsetDateTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * JSON and enum-name encoding helpers for stored chat fields.
 */
internal fun encodeTime(value: OffsetDateTime?): String? = value?.let {
    // The string's format comes from OffsetDateTimeSerializer, so decodeTime must use that same
    // serializer.
    Json.encodeToString(OffsetDateTimeSerializer, it)
}

/**
 * Malformed or differently formatted input makes decodeFromString throw rather than return null.
 */
internal fun decodeTime(value: String?): OffsetDateTime? = value?.let {
    Json.decodeFromString(OffsetDateTimeSerializer, it)
}

internal fun encodeMessages(value: List<ConversationMessage>?): String? = value?.let {
    // ListSerializer wraps the element serializer; an empty list encodes as [] and decodes back to
    // an empty list, not null.
    Json.encodeToString(ListSerializer(ConversationMessage.serializer()), it)
}

internal fun decodeMessages(value: String?): List<ConversationMessage>? = value?.let {
    Json.decodeFromString(ListSerializer(ConversationMessage.serializer()), it)
}

internal fun encodeRespondent(value: Respondent?): String? = value?.let {
    Json.encodeToString(Respondent.serializer(), it)
}

internal fun decodeRespondent(value: String?): Respondent? = value?.let {
    Json.decodeFromString(Respondent.serializer(), it)
}

internal fun encodeAd(value: ConversationAd?): String? = value?.let {
    Json.encodeToString(ConversationAd.serializer(), it)
}

internal fun decodeAd(value: String?): ConversationAd? = value?.let {
    Json.decodeFromString(ConversationAd.serializer(), it)
}

internal fun encodeAttachments(value: List<UndeliveredAttachment>?): String? = value?.let {
    Json.encodeToString(ListSerializer(UndeliveredAttachment.serializer()), it)
}

internal fun decodeAttachments(value: String?): List<UndeliveredAttachment>? = value?.let {
    Json.decodeFromString(ListSerializer(UndeliveredAttachment.serializer()), it)
}

/**
 * Stores the constant's name, so renaming a constant makes previously stored values undecodable.
 */
internal fun encodeImageType(value: ChatImageItemModel.ImageType?): String? = value?.name

/**
 * valueOf throws IllegalArgumentException for a name with no matching constant.
 */
internal fun decodeImageType(value: String?): ChatImageItemModel.ImageType? = value?.let {
    ChatImageItemModel.ImageType.valueOf(it)
}

internal fun encodeLabelType(value: ChatLabelItemModel.LabelType?): String? = value?.name

internal fun decodeLabelType(value: String?): ChatLabelItemModel.LabelType? = value?.let {
    ChatLabelItemModel.LabelType.valueOf(it)
}
