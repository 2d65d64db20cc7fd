/*
 * A score range tied to a rating tier, where either bound may be missing; each optional bound is
 * parcelled as an int flag followed by the float only when present.
 */
package com.norravia.common.misc.sellerreputation.ratings

import android.os.Parcel
import android.os.Parcelable

data class RatingBucket(
    val minScore: Float?,
    val maxScore: Float?,
    private val level: RatingLevel
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null bound writes just 0 and no float, so the reader must check the flag before
            // reading a value.
            if (minScore != null) {
                writeInt(1) // Fake boolean
                writeFloat(minScore)
            } else writeInt(0)
            if (maxScore != null) {
                writeInt(1) // Fake boolean
                writeFloat(maxScore)
            } else writeInt(0)
            writeString(level.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RatingBucket> = object : Parcelable.Creator<RatingBucket> {
            override fun createFromParcel(source: Parcel): RatingBucket {
                return source.run {
                    RatingBucket(
                        if (readInt() != 0) readFloat() else null,
                        if (readInt() != 0) readFloat() else null,
                        RatingLevel.valueOf(readString()!!)
                    )
                }
            }

            override fun newArray(size: Int): Array<RatingBucket?> = arrayOfNulls(size)
        }
    }
}
