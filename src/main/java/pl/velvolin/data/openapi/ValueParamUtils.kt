/*
 * Turns an arbitrary value into display text. Whole doubles lose their decimals, other doubles get
 * two decimals in the app locale, numeric strings are treated as doubles, and anything else uses
 * toString. The locale comes from a Koin-injected LocaleFormatter, which is resolved on first use.
 */
package pl.velvolin.data.openapi

import format.LocaleFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ValueParamUtils : KoinComponent {

    private val i18n: LocaleFormatter by inject()

    private fun formatDoubleValue(doubleValue: Double): String {
        val longVal = doubleValue.toLong()
        // For example, 3.0 truncates to 3 and compares equal, giving "3", while 3.456 gives "3.46"
        // with the locale's decimal separator.
        return if (doubleValue.compareTo(longVal) == 0) {
            longVal.toString()
        } else {
            String.format(i18n.getAppLocale(), "%.2f", doubleValue)
        }
    }

    private fun formatIntegerValue(intValue: Int): String {
        return intValue.toString()
    }

    /**
     * "12.50" is parsed and becomes "12.50", "7.0" becomes "7", and "abc" is returned unchanged.
     */
    private fun formatStringValue(stringValue: String): String {
        return try {
            formatDoubleValue(stringValue.toDouble())
        } catch (e: NumberFormatException) {
            stringValue
        }
    }

    @JvmStatic
    fun formatValue(value: Any?): String? {
        // A Long or a Float falls through to toString, so it is not reformatted.
        return when {
            value == null -> null
            value is Int -> formatIntegerValue(value)
            value is Double -> formatDoubleValue(value)
            value is String -> formatStringValue(value)
            else -> value.toString()
        }
    }
}
