/*
 * Wraps the salary part of an ad param as a copied map and builds its value and labels from it on
 * every read. The map travels through parcels as one serializable. The API's label wins wherever
 * it is present; without it, the label is built from the from and to bounds plus the currency.
 */
package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.parameters.DisplayValues

/**
 * A salary: "from" and "to" bound it, "currency" is its code, "label" the API's text and
 * "suffix" what follows it (e.g. the period); "arranged" marks a salary to be agreed.
 */
class SalaryValueParam : ValueParam {
    private val values: HashMap<String, Any?>

    constructor(values: Map<String, Any?>) {
        this.values = HashMap(values)
    }

    @Suppress("UNCHECKED_CAST")
    constructor(`in`: Parcel) {
        values = `in`.readSerializable() as HashMap<String, Any?>
    }

    private val from: String?
        get() = ValueParamUtils.formatValue(values[KEY_FROM])

    private val to: String?
        get() = ValueParamUtils.formatValue(values[KEY_TO])

    val isArranged: Boolean
        get() = values[KEY_ARRANGED].isTrue()

    /**
     * Joins whichever bounds are present with a dash: 1000 and 2000 give "1000-2000", only 1000
     * gives "1000", and neither gives null.
     */
    override val value: String?
        get() = listOfNotNull(from, to).joinToString("-").ifEmpty { null }

    override val label: String
        get() = values[KEY_LABEL] as String? ?: value ?: ""

    /**
     * The API's label; without one, "from"/"to" in the app's words followed by the currency.
     */
    override fun getFormattedLabel(context: Context): String {
        (values[KEY_LABEL] as String?)?.let { return it }
        // The range wording comes from DisplayValues.decodeFromTo; the currency is appended after
        // a space only when both the range and the currency are non-empty.
        val range = DisplayValues.decodeFromTo(context, from, to)
        val currency = values[KEY_CURRENCY] as String?
        return if (range.isNotEmpty() && !currency.isNullOrEmpty()) "$range $currency" else range
    }

    /**
     * The short and full labels are the same for a salary.
     */
    override fun getShortFormattedLabel(context: Context): String = getFormattedLabel(context)

    override fun getLabelSuffix(context: Context): String? = values[KEY_SUFFIX] as String?

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(values)
    }

    companion object {
        private const val KEY_FROM = "from"
        private const val KEY_TO = "to"
        private const val KEY_LABEL = "label"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_ARRANGED = "arranged"
        private const val KEY_SUFFIX = "suffix"

        @JvmField
        val CREATOR: Parcelable.Creator<SalaryValueParam> = object : Parcelable.Creator<SalaryValueParam> {
            override fun createFromParcel(source: Parcel): SalaryValueParam = SalaryValueParam(source)

            override fun newArray(size: Int): Array<SalaryValueParam?> = arrayOfNulls(size)
        }
    }
}
