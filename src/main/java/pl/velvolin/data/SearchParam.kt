/*
 * Describes a single search parameter, with a raw value, an HTML display form, and optional
 * category data. It can be sorted, and it is passed around as a Parcelable.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.text.HtmlCompat

class SearchParam(val value: String,
                  val displayValue: String,
                  val originalQuery: String = "",
                  val categoryData: SuggestionCategoryData? = null,
                  val position: Int = -1,
                  var label: String = "",
                  var removable: Boolean = false) : Parcelable, Comparable<SearchParam> {

    /**
     * Strips the HTML markup from displayValue, so "<b>car</b>" prints as "car".
     */
    override fun toString(): String {
        return HtmlCompat.fromHtml(displayValue, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Orders by value and breaks ties with displayValue. For example, two params with value "a"
     * sort by their display text.
     */
    override fun compareTo(other: SearchParam): Int {
        val itemVal = value.compareTo(other.value)
        return if (itemVal == 0) displayValue.compareTo(other.displayValue) else itemVal
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, with a 1/0 flag before the optional categoryData.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(displayValue)
        parcel.writeString(originalQuery)
        if (null != categoryData) {
            parcel.writeInt(1)
            categoryData.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        parcel.writeInt(position)
        parcel.writeString(label)
        parcel.writeInt(if (removable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SearchParam> {
        override fun createFromParcel(parcel: Parcel): SearchParam {
            // Arguments are read positionally in parameter order. The string fields are all
            // non-null types and are always written, which is what the !! reads depend on.
            return SearchParam(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, if (parcel.readInt() != 0) SuggestionCategoryData.CREATOR.createFromParcel(parcel) else null, parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SearchParam?> {
            return arrayOfNulls(size)
        }

    }
}
