/*
 * A stateless list item that marks where the category strip sits in the feed. Parceling keeps only
 * a presence flag.
 */
package pl.norravia.homefeed.ui.mediator

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.AdListItem

class CategoryTile : AdListItem() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1, so reading rebuilds a fresh tile. A 0 in the parcel yields null instead.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryTile> = object : Parcelable.Creator<CategoryTile> {

            override fun createFromParcel(source: Parcel): CategoryTile? = 
                if (source.readInt() != 0) CategoryTile() else null

            override fun newArray(size: Int): Array<CategoryTile?> = arrayOfNulls(size)
        }
    }
}
