/*
 * Turns parameter fields into the text shown to users. getDisplayValueFromValue picks the path:
 * range fields of type "salary" or "price" go through decodeSalary or decodePrice, other range
 * fields give their empty-key entry, and any other field gives its own displayValue. Price text
 * comes from a mode key, localized resource strings and number formatting. Salary text joins
 * "from" and "to" bounds into a localized range phrase through decodeFromTo. The LocaleFormatter
 * is fetched from Koin on first use, so it must be registered before any price in "price" mode is
 * decoded.
 */
package pl.velvolin.data.parameters

import android.content.Context
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import format.LocaleFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.velvolin.data.fields.RangeParameterField

object DisplayValues: KoinComponent {

    private val i18n by lazy {
        get<LocaleFormatter>()
    }

    @JvmStatic
    fun getDisplayValueFromValue(context: Context, field: ParameterField): String? {
        return when (field) {
            is RangeParameterField -> {
                when (field.type) {
                    "salary" -> decodeSalary(
                        context,
                        field.hashMapValue
                    )
                    "price" -> decodePrice(
                        context,
                        field.hashMapValue
                    )
                    else -> {
                        // Range types other than salary and price show only the entry under the
                        // empty key, or an empty string when that key is absent.
                        decodeFirstValue(field.hashMapValue as HashMap<String, String>)
                    }
                }
            }

            else -> {
                field.displayValue
            }
        }
    }

    // Key "0" holds the price mode, "1" the amount and "2" the negotiable flag.
    @JvmStatic
    fun decodePrice(context: Context, value: Map<String, String>): String? {
        // Worked case: {"0":"price","1":"1500","2":"1"} gives the formatted 1500, then ", " and
        // the arranged label. With no mode the raw amount is returned unformatted.
        when (val mode = value["0"]) {
            null -> {
                return value["1"]
            }
            "free" -> {
                return context.getString(R.string.free)
            }
            "exchange" -> {
                return context.getString(R.string.exchange)
            }
            "arranged" -> {
                return context.getString(R.string.arranged)
            }
            "budget" -> {
                return context.getString(R.string.budget)
            }
            "price" -> {
                val priceValue = value["1"] ?: ""
                val priceValueArranged = value["2"]
                val priceBuilder = StringBuilder()
                priceBuilder.append(i18n.formatNumber(priceValue).trim())
                // Both "1" and "arranged" mark the price as negotiable, and the comma is skipped
                // when the amount is blank.
                if(priceValueArranged == "1" || priceValueArranged == "arranged") {
                    if (!priceValue.isBlank()) {
                        priceBuilder.append(", ")
                    }
                    priceBuilder.append(context.getString(R.string.arranged))
                }
                return priceBuilder.toString()
            }
        }
        // Any mode not listed above also falls back to the raw amount.
        return value["1"]
    }

    @JvmStatic
    fun decodeSalary(context: Context, value: Map<String, String>): String {
        return decodeFromTo(context, value)
    }

    @JvmStatic
    fun decodeFromTo(context: Context, value: Map<String, String>): String {
        // The "from" bound is passed through getFromLabel first, so "exchange", "arranged" and
        // "free" become localized labels.
        return decodeFromTo(
            context,
            getFromLabel(value["from"], context),
            value["to"],
        )
    }

    @JvmStatic
    fun decodeFromTo(context: Context, fromValue: String?, toValue: String?): String {
        var value = ""
        // Cases: from "1000" and to "2000" use from_to. Only a numeric from such as "1000" uses
        // from_and_over. Only a non-numeric from, such as a label, is returned as is. Only a "to"
        // uses under_to. With neither bound the result is "".
        if (!fromValue.isNullOrEmpty() && !toValue.isNullOrEmpty()) {
            value = String.format(context.getString(R.string.from_to), fromValue, toValue)
        } else if (!fromValue.isNullOrEmpty()) {
            value = if (isNumeric(fromValue)) {
                String.format(context.getString(R.string.from_and_over), fromValue)
            } else {
                fromValue
            }
        } else if (!toValue.isNullOrEmpty()) {
            value = String.format(context.getString(R.string.under_to), toValue)
        }
        return value.trim()
    }

    private fun getFromLabel(from: String?, context: Context): String? {
        return when (from) {
            "exchange" -> context.getString(R.string.exchange)
            "arranged" -> context.getString(R.string.arranged)
            "free" -> context.getString(R.string.free)
            else -> from
        }
    }

    private fun decodeFirstValue(value: Map<String, String>): String? {
        return if (value.containsKey("")) {
            value[""]
        } else {
            ""
        }

    }

    @JvmStatic
    fun isNumeric(s: String?): Boolean {
        // Allows an optional sign, optional integer digits and an optional dot, then at least one
        // digit. "1.5", "-3" and ".5" match, but "1." and "1,000" do not. Null gives false.
        return s?.matches("[-+]?\\d*\\.?\\d+".toRegex()) == true
    }
}
