/*
 * A city-level location that adds no fields of its own. It reuses City's parcel layout through its
 * own creator and never offers a next level.
 */
package pl.velvolin.data.location

import android.os.Parcel
import android.os.Parcelable

open class District : City, Parcelable {
    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(source: Parcel) : super(source) {}

    /**
     * Overrides City's hasDistricts rule, so a district never shows a next step even when the flag
     * is set.
     */
    override val isNextVisible: Boolean
        get() = false

    companion object {
        private const val serialVersionUID = -1795901688692786925L
        @JvmField
        var CREATOR: Parcelable.Creator<District?> = object : Parcelable.Creator<District?> {
            override fun createFromParcel(source: Parcel): District? {
                return District(source)
            }

            override fun newArray(size: Int): Array<District?> {
                return arrayOfNulls(size)
            }
        }
    }
}
