/*
 * Wraps the price part of an ad param as a copied key-value map and derives the price's text,
 * numbers and flags from it on every read. The map is the only state: constructors fill it, and
 * parcelling writes it as one serializable, so every key travels without extra code. The short
 * label gives a localized word for the non-amount types and the label otherwise; the full label
 * adds the arranged note to negotiable plain amounts.
 */
package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.sirmamobile.prodavalnik.R

/**
 * A price: "value" is the amount, "type" one of price, free, exchange, arranged or budget,
 * "currency" its code, "label" the amount as text; "negotiable" and "arranged" are flags and
 * "previous_value"/"previous_label" the price before a discount.
 */
class PriceValueParam : ValueParam {
    /**
     * Values may be strings, numbers or booleans as the API sent them, which is why reads go
     * through isTrue, toFloatOrNull and formatValue.
     */
    private val values: HashMap<String, Any?>

    constructor(values: Map<String, Any?>) {
        this.values = HashMap(values)
    }

    @Suppress("UNCHECKED_CAST")
    constructor(`in`: Parcel) {
        // Reads back the map that writeToParcel wrote; the cast is unchecked.
        values = `in`.readSerializable() as HashMap<String, Any?>
    }

    private val type: String?
        get() = values[KEY_TYPE] as String?

    override val value: String?
        get() = ValueParamUtils.formatValue(values[KEY_VALUE])

    /**
     * Prefers the API's label, then the formatted value, then an empty string, so it is never
     * null.
     */
    override val label: String
        get() = values[KEY_LABEL] as String? ?: value ?: ""

    val currency: String?
        get() = values[KEY_CURRENCY] as String?

    val isArranged: Boolean
        get() = values[KEY_ARRANGED].isTrue() || TYPE_ARRANGED == type

    val isNegotiable: Boolean
        get() = values[KEY_NEGOTIABLE].isTrue()

    /**
     * A missing or non-numeric value gives 0; for example "12.5" gives 12.5.
     */
    val floatValue: Float
        get() = values[KEY_VALUE].toFloatOrNull() ?: 0f

    /**
     * Rounds to the nearest cent; for example 12.5 gives 1250.
     */
    val intValueInCents: Int
        get() = Math.round(floatValue * 100)

    /** The amount as sent for tracking, e.g. "120". */
    val trackingValue: String?
        get() = value

    /**
     * The previous label wins over the formatted previous value; when both are absent the result
     * is null.
     */
    val previousPrice: String?
        get() = values[KEY_PREVIOUS_LABEL] as String? ?: ValueParamUtils.formatValue(values[KEY_PREVIOUS_VALUE])

    val previousPriceAsFloat: Float
        get() = values[KEY_PREVIOUS_VALUE].toFloatOrNull() ?: 0f

    /**
     * Free, exchange, arranged and budget prices show their word; an amount shows its label.
     */
    override fun getShortFormattedLabel(context: Context): String = when (type) {
        TYPE_FREE -> context.getString(R.string.free)
        TYPE_EXCHANGE -> context.getString(R.string.exchange)
        TYPE_ARRANGED -> context.getString(R.string.arranged)
        TYPE_BUDGET -> context.getString(R.string.budget)
        else -> label
    }

    /**
     * Like the short label; a negotiable amount gets ", " and the arranged word after it.
     */
    override fun getFormattedLabel(context: Context): String {
        val short = getShortFormattedLabel(context)
        // The suffix is added only to an amount type (no type, or "price") and only when there is
        // text. A negotiable "120" therefore becomes "120, " followed by the arranged word, while
        // a free price stays unchanged.
        return if (isNegotiable && (type == null || TYPE_PRICE == type) && short.isNotBlank()) {
            short + ", " + context.getString(R.string.arranged)
        } else short
    }

    fun getFormattedListingPrice(context: Context): String = getShortFormattedLabel(context)

    override fun getLabelSuffix(context: Context): String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(values)
    }

    companion object {
        private const val KEY_VALUE = "value"
        private const val KEY_TYPE = "type"
        private const val KEY_LABEL = "label"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_ARRANGED = "arranged"
        private const val KEY_NEGOTIABLE = "negotiable"
        private const val KEY_PREVIOUS_VALUE = "previous_value"
        private const val KEY_PREVIOUS_LABEL = "previous_label"
        private const val TYPE_PRICE = "price"
        private const val TYPE_FREE = "free"
        private const val TYPE_EXCHANGE = "exchange"
        private const val TYPE_ARRANGED = "arranged"
        private const val TYPE_BUDGET = "budget"

        @JvmField
        val CREATOR: Parcelable.Creator<PriceValueParam> = object : Parcelable.Creator<PriceValueParam> {
            override fun createFromParcel(source: Parcel): PriceValueParam = PriceValueParam(source)

            override fun newArray(size: Int): Array<PriceValueParam?> = arrayOfNulls(size)
        }
    }
}
