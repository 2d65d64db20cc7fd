/*
 * Carries one count, the user's observed searches over all pages, through a Parcel: writeToParcel
 * writes it as a single int and CREATOR reads that int back into a new instance.
 */
package pl.velvolin.app.observed.data

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.MetadataModel

/**
 * Metadata of the observed searches list: how many searches the user keeps in all pages.
 */
class ObservedSearchListMetadataModel(private val totalCount: Int = 0) : MetadataModel() {

    fun getTotalCount(): Int = totalCount

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObservedSearchListMetadataModel> =
            object : Parcelable.Creator<ObservedSearchListMetadataModel> {
                // The read has to mirror writeToParcel: one int in the same position, or the count
                // comes back misread.
                override fun createFromParcel(parcel: Parcel) = ObservedSearchListMetadataModel(parcel.readInt())

                override fun newArray(size: Int): Array<ObservedSearchListMetadataModel?> = arrayOfNulls(size)
            }
    }
}
