/*
 * Holds a limit and the amount used, each with a display label, decoded through
 * PostpaidLimitsSerializer. It is made Parcelable by hand in the order limit, limitLabel,
 * limitUsed, limitUsedLabel.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable(with = PostpaidLimitsSerializer::class)
data class PostpaidLimits(
        val limit: Double,
        val limitLabel: String,
        val limitUsed: Double,
        val limitUsedLabel: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(limit)
        dest.writeString(limitLabel)
        dest.writeDouble(limitUsed)
        dest.writeString(limitUsedLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostpaidLimits> = object : Parcelable.Creator<PostpaidLimits> {

            // Reads must follow writeToParcel's order exactly, because a Parcel carries no field
            // names. Swapping two reads would mix up the values.
            override fun createFromParcel(parcel: Parcel): PostpaidLimits {
                val limit = parcel.readDouble()
                // The label properties are non-null, so a null string read here throws a
                // NullPointerException.
                val limitLabel = parcel.readString()!!
                val limitUsed = parcel.readDouble()
                val limitUsedLabel = parcel.readString()!!
                return PostpaidLimits(limit, limitLabel, limitUsed, limitUsedLabel)
            }

            override fun newArray(size: Int): Array<PostpaidLimits?> = arrayOfNulls(size)
        }
    }
}
