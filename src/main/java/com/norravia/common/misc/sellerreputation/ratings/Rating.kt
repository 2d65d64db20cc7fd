/*
 * A seller rating: a tier, an achieved score against a maximum, and the score buckets behind it.
 * Android parcelling is written by hand here, with each bucket using its own parcel format, so the
 * write order must match the read order in CREATOR.
 */
package com.norravia.common.misc.sellerreputation.ratings

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RatingSerializer::class)
data class Rating(
    val level: RatingLevel = RatingLevel.None,
    val achievedScore: Float = 0f,
    val maxScore: Float = 0f,
    val bucketData: List<RatingBucket> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Stored as the enum name and restored with valueOf, which throws on a name that no
            // constant has.
            writeString(level.name)
            writeFloat(achievedScore)
            writeFloat(maxScore)
            // The count goes first so the reader knows how many buckets follow; an empty list
            // writes 0 and reads back as an empty list.
            writeInt(bucketData.size)
            bucketData.forEach { it.writeToParcel(this, 0) }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
            override fun createFromParcel(source: Parcel): Rating {
                return source.run {
                    Rating(
                        RatingLevel.valueOf(readString()!!),
                        readFloat(),
                        readFloat(),
                        mutableListOf<RatingBucket>().apply {
                            repeat(readInt()) {
                                add(RatingBucket.CREATOR.createFromParcel(this@run))
                            }
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
        }
    }
}
