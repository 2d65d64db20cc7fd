/*
 * Holds one plain param value and its label, read once from the map's "key" and "label" entries
 * and parcelled as two strings.
 */
package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * A plain value: "key" holds the value and "label" its text.
 */
class SimpleValueParam : ValueParam {
    /**
     * Both fields are fixed at construction, so later changes to the source map are not seen.
     */
    private val _value: String?
    private val _label: String?

    constructor(values: Map<String, Any?>) {
        // The value is formatted by ValueParamUtils, while the label is taken as is and must be a
        // string.
        _value = ValueParamUtils.formatValue(values[VALUE_KEY])
        _label = values[VALUE_LABEL] as String?
    }

    constructor(`in`: Parcel) {
        _value = `in`.readString()
        _label = `in`.readString()
    }

    override val value: String?
        get() = _value

    /** Falls back to the value, then to "", when no label was given. */
    override val label: String
        get() = _label ?: _value ?: ""

    override fun getFormattedLabel(context: Context): String = label

    override fun getShortFormattedLabel(context: Context): String = label

    override fun getLabelSuffix(context: Context): String? = null

    override fun describeContents(): Int = 0

    /**
     * Writes the value and then the label, the order in which the parcel constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_value)
        dest.writeString(_label)
    }

    companion object {
        private const val VALUE_KEY = "key"
        private const val VALUE_LABEL = "label"

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleValueParam> = object : Parcelable.Creator<SimpleValueParam> {
            override fun createFromParcel(source: Parcel): SimpleValueParam = SimpleValueParam(source)

            override fun newArray(size: Int): Array<SimpleValueParam?> = arrayOfNulls(size)
        }
    }
}
