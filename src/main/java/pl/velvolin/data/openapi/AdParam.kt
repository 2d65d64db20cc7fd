package pl.velvolin.data.openapi

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel holds key, name, type and value in that order. The Parcel constructor must read them
 * back in the same order.
 */
class AdParam : Parcelable {
    val key: String
    val name: String?
    val type: String
    val value: HashMap<String, Any?>
    /**
     * Kind of legacy getLabel. Public getLabel returns a complex label that may vary in further implementations
     * You may just need to show user entered value instead of selection summary string.
     */
    internal val valueValue: String?
        get() = valueParam.value
    val isCheckbox: Boolean
        get() = TYPE_CHECKBOX == type

    /**
     * Some params cannot be used to query list, but may be displayed (like job position or business id)
     *
     * @return true if param should be used for query
     */
    fun isListable(): Boolean {
        // Price and salary are the only types that are not listable.
        return TYPE_PRICE != type && TYPE_SALARY != type
    }

    /**
     * Built once on first access and reused after that.
     */
    val valueParam: ValueParam by lazy { createValueParam() }

    private fun createValueParam(): ValueParam {
        val vp: ValueParam
        // "checkbox" falls through to SimpleValueParam. Only "checkboxes" gets ListValueParam.
        vp = when (type) {
            TYPE_PRICE -> PriceValueParam(value)
            TYPE_SALARY -> SalaryValueParam(value)
            TYPE_CHECKBOXES -> ListValueParam(value)
            else -> SimpleValueParam(value)
        }
        return vp
    }

    val label: String
        get() = valueParam.label

    internal fun getLabelSuffix(context: Context): String? {
        return valueParam.getLabelSuffix(context)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(type)
        // The map is written with Java serialization, so every value in it must be Serializable.
        dest.writeSerializable(value)
    }

    constructor(key: String, name: String?, type: String, value: HashMap<String, Any?>) {
        this.key = key
        this.name = name
        this.type = type
        this.value = value
    }

    /**
     * writeToParcel always writes key and type as non-null strings, so the !! reads hold for
     * parcels it produced.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(`in`: Parcel) : this(
            `in`.readString()!!,
            `in`.readString(),
            `in`.readString()!!,
            `in`.readSerializable() as HashMap<String, Any?>
    )

    companion object {
        const val KEY_PARAM_STATE = "state"
        const val JOB_PARAM_CONTRACT = "contract"
        const val JOB_PARAM_TYPE = "type"
        const val TYPE_PRICE = "price"
        private const val TYPE_CHECKBOX = "checkbox"
        private const val TYPE_CHECKBOXES = "checkboxes"
        const val TYPE_SALARY = "salary"
        @JvmField
        val CREATOR: Parcelable.Creator<AdParam> = object : Parcelable.Creator<AdParam> {
            override fun createFromParcel(source: Parcel): AdParam? {
                return AdParam(source)
            }

            override fun newArray(size: Int): Array<AdParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
