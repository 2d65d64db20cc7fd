/*
 * Holds a photo's width, height and factor, orders sizes by width alone, and passes them through
 * Android Parcels.
 */
package com.syletia.olx.posting.models

import android.os.Parcel
import android.os.Parcelable

class PhotoSize(private val width: Int, private val height: Int, private val factor: Float) : Comparable<PhotoSize>, Parcelable {

    /**
     * Only width is compared, so two sizes with equal width but different height give 0 here, even
     * though equals treats them as different.
     */
    override operator fun compareTo(other: PhotoSize) = width - other.width

    override fun equals(other: Any?) = if (other is PhotoSize) {
        other.width == width && other.height == height && other.factor == factor
    } else {
        super.equals(other)
    }

    override fun hashCode() = (width * 31 + height) * 31 + factor.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(factor)
    }

    companion object CREATOR : Parcelable.Creator<PhotoSize> {
        /**
         * Fields are read in the order writeToParcel writes them (width, height, then factor), so
         * that order must stay the same in both methods.
         */
        override fun createFromParcel(source: Parcel) = PhotoSize(source.readInt(), source.readInt(), source.readFloat())

        override fun newArray(size: Int) = arrayOfNulls<PhotoSize>(size)
    }
}
