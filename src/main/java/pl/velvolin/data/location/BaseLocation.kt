/*
 * Base for parcelable and serializable locations that hold a region id, a name and details;
 * subclasses add their parcel fields after these three strings and override isNextVisible.
 */
package pl.velvolin.data.location

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

abstract class BaseLocation : Parcelable, Serializable {
    var regionId: String? = null
    var name = ""
    var details: String? = null
    fun regionIdIsEmpty(): Boolean {
        // A null, blank or "0" region id all count as empty.
        return regionId == null || regionId!!.isBlank() || "0" == regionId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regionId)
        dest.writeString(name)
        dest.writeString(details)
    }

    constructor() {}
    protected constructor(source: Parcel) {
        regionId = source.readString()
        // Keeps name non-null: a null string from the parcel becomes empty.
        name = source.readString() ?: ""
        details = source.readString()
    }

    open val isNextVisible: Boolean
        get() = false

    companion object {
        private const val serialVersionUID = -4144273258207998444L
    }
}
