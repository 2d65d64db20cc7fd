/*
 * Holds up to four Href links (self, first, next and last) of a paged result and parcels them.
 * Each link is written as an int flag, 1 when present and 0 when absent, followed by the Href's
 * own data only when present. For example, with only next set the parcel holds 0, 0, 1, next's
 * data, 0. createFromParcel must read the four links in the same order.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class Pagination(
    val self: Href? = null,
    val first: Href? = null,
    val next: Href? = null,
    val last: Href? = null
) : Parcelable {
    class Creator : Parcelable.Creator<Pagination> {
        override fun createFromParcel(source: Parcel): Pagination {
            // Kotlin evaluates these arguments left to right, so the reads happen in self, first,
            // next, last order, matching writeToParcel.
            return Pagination(
                if (source.readInt() != 0) {
                    Href.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    Href.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    Href.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    Href.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (self != null) {
            dest.writeInt(1)
            // The Href is written inline without its class name, so the reader must call
            // Href.CREATOR directly rather than readParcelable.
            self.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (first != null) {
            dest.writeInt(1)
            first.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (next != null) {
            dest.writeInt(1)
            next.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (last != null) {
            dest.writeInt(1)
            last.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = Creator()
    }
}
