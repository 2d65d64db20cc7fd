package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcelable

/**
 * The value of one ad param, read from the param's "value" map.
 */
interface ValueParam : Parcelable {
    /** The raw value, e.g. "120" or "a,b". */
    val value: String?

    /** The value as the API labels it. */
    val label: String

    fun getFormattedLabel(context: Context): String

    fun getShortFormattedLabel(context: Context): String

    fun getLabelSuffix(context: Context): String?
}

/** True for true, "true" and "1". */
internal fun Any?.isTrue(): Boolean = when (this) {
    is Boolean -> this
    is Number -> toInt() != 0
    is String -> this == "1" || equals("true", ignoreCase = true)
    else -> false
}

/** A number, or a number written as text; anything else gives null. */
internal fun Any?.toFloatOrNull(): Float? = when (this) {
    is Number -> toFloat()
    is String -> toDoubleOrNull()?.toFloat()
    else -> null
}
