/*
 * Holds observed ad ids with ad and search counts, made Parcelable by hand by writing and reading
 * the three fields in one fixed order.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

data class ObservedResponse(val observedAdsIds: List<String>?,
                            val adsCount: Int,
                            val searchesCount: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(observedAdsIds)
        dest.writeInt(adsCount)
        dest.writeInt(searchesCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObservedResponse> = object : Parcelable.Creator<ObservedResponse> {
            // Reads in the same order writeToParcel writes. A null id list is written as a -1
            // length and comes back as null.
            override fun createFromParcel(source: Parcel): ObservedResponse =
                ObservedResponse(source.createStringArrayList(), source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<ObservedResponse?> = arrayOfNulls(size)
        }
    }
}
