/*
 * Holds message text with an optional category and city, derives search parameters from the
 * category and city, and parcels all three fields. A cityId of -1 means no city.
 */
package pl.velvolin.data.ad

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.helpers.params.SearchApiParameterConverter

class AdItemMessage() : Parcelable {
    var text: String? = null
    var categoryId: String? = null
    var cityId = -1

    /**
     * Recomputed on every read. It is empty when categoryId is null; otherwise the converter
     * receives cityId even when it is still -1.
     */
    val params: Map<String, String>
        get() {
            return if (categoryId != null)
                SearchApiParameterConverter.buildCategoryParams(categoryId!!, cityId)
            else
                emptyMap()
        }

    constructor(text: String) : this() {
        this.text = text
    }

    constructor(text: String?, categoryId: String?, cityId: Int) : this() {
        this.text = text
        this.categoryId = categoryId
        this.cityId = cityId
    }

    /**
     * Stricter than params: a category with cityId -1 gives false here, even though params still
     * calls the converter for it.
     */
    fun hasParams(): Boolean {
        return categoryId != null && cityId != -1
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order text, categoryId, cityId must match the read order in Creator, or fields land in
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(categoryId)
        parcel.writeInt(cityId)
    }

    class Creator : Parcelable.Creator<AdItemMessage> {
        override fun createFromParcel(parcel: Parcel): AdItemMessage {
            return AdItemMessage(parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(i: Int): Array<AdItemMessage?> {
            return arrayOfNulls(i)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdItemMessage> = Creator()
    }
}
