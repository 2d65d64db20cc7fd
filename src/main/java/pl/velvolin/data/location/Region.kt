/*
 * Models a region that can hold its cities, and carries the cities and the has-cities flag through
 * a Parcel after the base location fields.
 */
package pl.velvolin.data.location

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

open class Region : BaseLocation {
    var cities: List<City>? = null
    var hasCities: Boolean = true

    /**
     * Next is shown only when a region id is set and the region is marked as having cities.
     */
    public override val isNextVisible: Boolean
        get() = !regionIdIsEmpty() && hasCities

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Cities are written before the flag, and the Parcel constructor reads them in the same
        // order.
        dest.writeTypedList(this.cities)
        dest.writeByte((if (this.hasCities) 1 else 0).toByte())
    }

    @SuppressLint("ParcelClassLoader")
    constructor(`in`: Parcel) : super(`in`) {
        // Null entries read from the Parcel are dropped, so cities is never null after
        // unparceling.
        this.cities = ArrayList<City?>().apply {
            `in`.readTypedList(this, City.CREATOR)
        }.filterNotNull()
        this.hasCities = `in`.readByte().toInt() != 0
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val serialVersionUID = -6610814651888219696L

        @JvmField
        val CREATOR: Parcelable.Creator<Region?> = object : Parcelable.Creator<Region?> {
            override fun createFromParcel(source: Parcel): Region = Region(source)
            override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
        }
    }
}
