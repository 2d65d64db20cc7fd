/*
 * Carries an optional category id and label. Either one may be null, and both are written as
 * nullable strings, in the same order that createFromParcel reads them back.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable

class SuggestionCategoryData(
    val id: String? = null,
    val label: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<SuggestionCategoryData> {
        override fun createFromParcel(parcel: Parcel): SuggestionCategoryData {
            return SuggestionCategoryData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SuggestionCategoryData?> {
            return arrayOfNulls(size)
        }

    }
}
