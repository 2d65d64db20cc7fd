/*
 * A feed item that holds only a string resource id for a section heading. Parceling round-trips
 * that one int.
 */
package pl.norravia.homefeed.ui.mediator

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.AdListItem

class HeaderLabelTile(val titleRes: Int) : AdListItem() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only titleRes is written, so the tile can be rebuilt from the single int read back in
        // createFromParcel.
        parcel.writeInt(titleRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderLabelTile> = object : Parcelable.Creator<HeaderLabelTile> {
            
            override fun createFromParcel(source: Parcel): HeaderLabelTile = HeaderLabelTile(source.readInt())

            override fun newArray(size: Int): Array<HeaderLabelTile?> = arrayOfNulls(size)
        }
    }

}
