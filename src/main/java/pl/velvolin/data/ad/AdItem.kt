/*
 * Pairs an optional ad with an optional message and carries the pair through an Android Parcel.
 * writeToParcel puts a presence flag before each part, and the Creator reads the flags back in the
 * same order, ad first, then message.
 */
package pl.velvolin.data.ad

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.Ad

class AdItem() : Parcelable {
    var ad: Ad? = null
    var message: AdItemMessage? = null

    constructor(ad: Ad?, message: AdItemMessage?) : this() {
        this.ad = ad
        this.message = message
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 means the nested object's data follows and 0 means nothing follows, so the reader
        // skips the body on 0.
        if (ad != null) {
            parcel.writeInt(1)
            ad!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (message != null) {
            parcel.writeInt(1)
            message!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AdItem> {
        override fun createFromParcel(parcel: Parcel): AdItem {
            // Kotlin evaluates these arguments in order, so the ad flag and body are read before
            // the message flag, matching the write order.
            return AdItem(
                    ad = if (parcel.readInt() == 0) null else Ad.CREATOR.createFromParcel(parcel),
                    message = if (parcel.readInt() == 0) null else AdItemMessage.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(i: Int): Array<AdItem?> {
            return arrayOfNulls(i)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdItem> = Creator()
    }
}
