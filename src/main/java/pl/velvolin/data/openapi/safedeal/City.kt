/*
 * A city with an optional list of post offices, made Parcelable by hand. writeToParcel stores id,
 * name, a presence flag and, when the list exists, its size followed by each office's fields.
 * Creator reads the same layout back, so the two must change together.
 */
package pl.velvolin.data.openapi.safedeal

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class City(
    val id: String,
    val name: String = "",
    val postOfficesList: List<PostOffice>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        if (postOfficesList != null) {
            dest.writeInt(1)
            dest.writeInt(postOfficesList.size)
            for (office in postOfficesList) {
                // Offices are written as bare fields rather than through writeParcelable, so the
                // reader must call PostOffice.CREATOR directly.
                office.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }

    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(source: Parcel): City {
            val id = source.readString()!!
            val name = source.readString()!!

            var postOffices: MutableList<PostOffice>? = null
            // A null list is written as flag 0, and an empty one as flag 1 with size 0, so the two
            // stay distinct. Two offices give 1, 2, then id and name for each.
            val isNull = source.readInt() == 0
            if (!isNull) {
                var size = source.readInt()
                postOffices = ArrayList(size)
                while (size != 0) {
                    postOffices.add(PostOffice.CREATOR.createFromParcel(source))
                    --size
                }
            }


            return City(id, name, postOffices)
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }
}
