/*
 * Describes one ad photo by its pixel size and a link that may hold width and height placeholders,
 * and writes itself to and reads itself back from a Parcel in the order width, height, link.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.ad.PhotoSize

data class AdPhoto(
        val width: Int,
        val height: Int,
        val link: String
) : Parcelable {

    /**
     * Used when only a URL is known: width and height are 0, so ratio gives 0.
     */
    constructor(url: String) : this(0, 0, url)

    /**
     * Width divided by height, e.g. 800 by 600 gives about 1.333; a height of 0 or less gives 0
     * instead of dividing by it.
     */
    internal val ratio: Float
        get() = if (height > 0) width.toFloat() / height else 0.0f

    /**
     * Puts the size's numbers in place of every "{width}" and "{height}" token; a link without
     * tokens comes back unchanged.
     */
    fun getUrlFor(photoSize: PhotoSize): String {
        return link
                .replace(TOKEN_WIDTH, photoSize.width.toString())
                .replace(TOKEN_HEIGHT, photoSize.height.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator reads the two ints and then the string in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(link)
    }

    class Creator : Parcelable.Creator<AdPhoto> {
        override fun createFromParcel(parcel: Parcel): AdPhoto? {
            return AdPhoto(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdPhoto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val TOKEN_WIDTH = "{width}"
        private const val TOKEN_HEIGHT = "{height}"
        @JvmField
        val CREATOR: Parcelable.Creator<AdPhoto> = Creator()
    }
}
