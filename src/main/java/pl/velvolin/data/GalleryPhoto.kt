/*
 * Pairs a gallery image id with its file path, and makes it Parcelable so it can travel in Android
 * bundles and intents.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable

data class GalleryPhoto(var imageId: Long, var path: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel: the id as a long first, then
        // the path.
        parcel.run {
            writeLong(imageId)
            writeString(path)
        }
    }

    class Creator : Parcelable.Creator<GalleryPhoto> {

        /**
         * The !! relies on writeToParcel having written the non-null path property.
         */
        override fun createFromParcel(source: Parcel): GalleryPhoto = GalleryPhoto(source.readLong(), source.readString()!!)
        override fun newArray(size: Int): Array<GalleryPhoto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryPhoto> = Creator()
    }
}
