/*
 * Holds an optional label for a list header entry and carries it through a Parcel after the base
 * location fields.
 */
package pl.velvolin.data.location

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class MyLocationListHeader : BaseLocation, Parcelable {
    var label: String? = null

    constructor()

    constructor(label: String?) : this() {
        this.label = label
    }

    /**
     * The label is written last, after the base fields, which matches the read order in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.label)
    }

    @SuppressLint("ParcelClassLoader")
    constructor(`in`: Parcel) : super(`in`) {
        this.label = `in`.readString()
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyLocationListHeader?> {
        override fun createFromParcel(parcel: Parcel): MyLocationListHeader? = MyLocationListHeader(parcel)

        override fun newArray(size: Int): Array<MyLocationListHeader?> = arrayOfNulls(size)
    }
}
