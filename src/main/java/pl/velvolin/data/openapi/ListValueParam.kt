/*
 * Holds a multi-choice param value: a list of selected keys and an optional display label. It is
 * built from the raw value map under "key" and "label", or from a Parcel. The label falls back to
 * the keys joined by commas, and no formatting or suffix is added for a context.
 */
package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class ListValueParam : ValueParam {
    private var _label: String? = null
    private var _value: List<String>? = null

    /**
     * A missing "label" or "key" entry leaves that field null, and value and label then handle the
     * null.
     */
    constructor(values: Map<String, Any?>) {
        _label = values[VALUE_LABEL] as String?
        @Suppress("UNCHECKED_CAST")
        _value = values[VALUE_KEY] as List<String>?
    }

    constructor(`in`: Parcel) {
        _label = `in`.readString()
        _value = `in`.createStringArrayList()
    }

    /**
     * Joins the keys with "," and no spaces, so ["a", "b", "c"] gives "a,b,c"; a null list gives
     * "" and an empty list also gives "".
     */
    override val value: String
        get() {
            _value?.let {
                val buff = StringBuilder()
                val it = it.iterator()
                while (it.hasNext()) {
                    buff.append(it.next())
                    if (it.hasNext()) {
                        buff.append(",")
                    }
                }
                return buff.toString()
            }
            return ""
        }

    /**
     * Without a label, the joined keys are shown, e.g. "a,b".
     */
    override val label: String
        get() = _label ?: value

    override fun getFormattedLabel(context: Context): String {
        return label
    }

    override fun getShortFormattedLabel(context: Context): String {
        return getFormattedLabel(context)
    }

    /**
     * Returns null, so no suffix is shown for list values.
     */
    override fun getLabelSuffix(context: Context): String? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the label and then the list, the same order the Parcel constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_label)
        dest.writeStringList(_value)
    }

    companion object {
        private const val VALUE_KEY = "key"
        private const val VALUE_LABEL = "label"
        @JvmField
        val CREATOR: Parcelable.Creator<ListValueParam> = object : Parcelable.Creator<ListValueParam> {
            override fun createFromParcel(source: Parcel): ListValueParam? {
                return ListValueParam(source)
            }

            override fun newArray(size: Int): Array<ListValueParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
