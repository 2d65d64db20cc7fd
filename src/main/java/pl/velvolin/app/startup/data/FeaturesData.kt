/*
 * Parcelable feature entry: a name plus an optional string map. The map is encoded with a presence
 * flag, so a null map and an empty map stay distinct after a round trip.
 */
package pl.velvolin.app.startup.data

import android.os.Parcel
import android.os.Parcelable

class FeaturesData(
    val name: String,
    val options: Map<String, String>?
) : Parcelable {

    /**
     * Reads the name, then the flag, then the stated number of key/value pairs into a map. The !!
     * on name throws if the parcel holds a null name.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(parcel.readString()!!,
        if (parcel.readInt() != 0)
            mutableMapOf<String?, String?>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }

            } as Map<String, String>
        else
            null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // For example, {"a": "b"} is written as 1, 1, "a", "b", while a null map is written as the
        // single int 0.
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            for ((key, value) in options.entries) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeaturesData> {
        override fun createFromParcel(parcel: Parcel): FeaturesData {
            return FeaturesData(parcel)
        }

        override fun newArray(size: Int): Array<FeaturesData?> {
            return arrayOfNulls(size)
        }
    }

}
