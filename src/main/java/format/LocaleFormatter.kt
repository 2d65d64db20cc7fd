/*
 * Formats numbers and reads locale settings from the app's string resources.
 */
package format

import android.content.Context
import com.sirmamobile.prodavalnik.R
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

open class LocaleFormatter(private val context: Context) {
    /**
     * Groups an integer string in threes with spaces, so "1234567" becomes "1 234 567"; any text
     * BigInteger cannot parse, such as "12.5" or "", is returned unchanged.
     */
    private fun groupDigits(number: String): String {
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
        }
        return try {
            DecimalFormat("###,###,###", symbols).format(BigInteger(number))
        } catch (e: Exception) {
            number
        }
    }

    open fun formatNumber(number: String): String {
        return groupDigits(number)
    }

    open fun getLangPath(): String {
        return context.resources.getString(R.string.lang_path)
    }

    @Suppress("deprecation")
    fun getAppLocale(): Locale {
        val locale = context.resources.getString(R.string.locale_bcp_47)
        if (locale.isNotEmpty()) {
            // Trailing empty pieces are dropped, so "en-" yields one part and falls back.
            val parts = locale.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.count() == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) {
                return Locale(parts[0], parts[1])
            }
        }
        return Locale.getDefault()
    }
}
