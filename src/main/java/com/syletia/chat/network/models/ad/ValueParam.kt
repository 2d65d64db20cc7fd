package com.syletia.chat.network.models.ad

import android.content.Context
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * The value of an ad parameter, read from the parameter's "value" object: the shown label and the
 * raw key.
 */
abstract class ValueParam(protected val json: JsonObject) {

    open val label: String?
        get() = string("label")

    open val value: String?
        get() = string("key") ?: string("value")

    open fun getFormattedLabel(context: Context): String? = label

    protected fun string(name: String): String? = (json[name] as? JsonPrimitive)?.contentOrNull

    protected fun number(name: String): Double? = (json[name] as? JsonPrimitive)?.doubleOrNull

    protected fun flag(name: String): Boolean = (json[name] as? JsonPrimitive)?.booleanOrNull ?: false
}

/**
 * A plain value: one key with its label.
 */
class SimpleValueParam(value: JsonObject) : ValueParam(value)

/**
 * Several chosen values (checkboxes); the label joins their labels.
 */
class ListValueParam(value: JsonObject) : ValueParam(value) {

    val values: List<String>
        get() = (json["key"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()

    override val label: String?
        get() = (json["label"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }?.joinToString(", ")
            ?: super.label

    override val value: String?
        get() = values.joinToString(",").ifEmpty { null }
}

/**
 * A price: amount, currency and whether it is to be arranged.
 */
class PriceValueParam(value: JsonObject) : ValueParam(value) {

    val amount: Double?
        get() = number("value")

    val currency: String?
        get() = string("currency")

    val isArranged: Boolean
        get() = flag("arranged")

    val isNegotiable: Boolean
        get() = flag("negotiable")

    override val value: String?
        get() = string("value")
}

/**
 * A salary: a range with its currency and period.
 */
class SalaryValueParam(value: JsonObject) : ValueParam(value) {

    val from: Double?
        get() = number("from")

    val to: Double?
        get() = number("to")

    val currency: String?
        get() = string("currency")

    val isArranged: Boolean
        get() = flag("arranged")

    override val label: String?
        get() = super.label ?: listOfNotNull(from, to).joinToString(" - ") { it.toLong().toString() }
            .ifEmpty { null }?.let { range -> currency?.let { "$range $it" } ?: range }
}
