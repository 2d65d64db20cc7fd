/*
 * Holds an ad's id, title and optional photo, and lets it move both as kotlinx.serialization data
 * and inside an Android Parcel.
 */
package pl.velvolin.features.safedeal.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import pl.velvolin.serialization.EmptyAsNullStringSerializer

@Serializable
class Ad : Parcelable {
    val id: String
    val title: String

    @Serializable(with = EmptyAsNullStringSerializer::class)
    val photo: String?

    constructor(id: String, title: String, photo: String?) {
        this.id = id
        this.title = title
        this.photo = photo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = object : Parcelable.Creator<Ad> {
            override fun createFromParcel(`in`: Parcel): Ad {
                // Reads the three strings in the order writeToParcel wrote them. The id and title
                // are asserted non-null, so a parcel with null in either slot throws, while photo
                // may stay null.
                return Ad(`in`.readString()!!, `in`.readString()!!, `in`.readString())
            }

            override fun newArray(size: Int): Array<Ad?> {
                return arrayOfNulls(size)
            }
        }
    }
}
