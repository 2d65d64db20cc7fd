/*
 * A region extended with city and district ids and a flag that says whether districts exist, which
 * drives isNextVisible. Its parcel form appends these three fields after the Region part.
 */
package pl.velvolin.data.location

import android.os.Parcel
import android.os.Parcelable

open class City : Region {
    var cityId: String? = null
    var districtId: String? = null
        get() = if ("0" == field) "" else field
    var hasDistricts = false

    constructor() {}
    override val isNextVisible: Boolean
        get() = hasDistricts

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(cityId)
        dest.writeString(districtId)
        dest.writeInt(if (hasDistricts) 1 else 0)
    }

    /**
     * Reads in the exact order that writeToParcel wrote: the Region part, cityId, districtId and
     * then the flag.
     */
    constructor(source: Parcel) : super(source) {
        cityId = source.readString()
        districtId = source.readString()
        hasDistricts = source.readInt() == 1
    }

    companion object {
        private const val serialVersionUID = 4813094727774769776L
        @JvmField
        var CREATOR: Parcelable.Creator<City?> = object : Parcelable.Creator<City?> {
            override fun createFromParcel(source: Parcel): City? {
                return City(source)
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }
    }
}
