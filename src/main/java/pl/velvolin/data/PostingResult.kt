/*
 * Holds the outcome of posting or editing an ad and moves it between Android components as a
 * Parcelable. The secondary constructor maps a server AddAdResponse onto the fields, and any field
 * left at its default can be changed later through the var properties. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each nullable compound
 * field is preceded by a 1/0 presence flag, so the reader knows whether a value follows.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.net.responses.AddAdResponse
import pl.velvolin.data.openapi.Ad

class PostingResult(val adId: String,
                    var categoryId: String? = null,
                    val isLogged: Boolean = false,
                    var isPaid: Boolean = false,
                    var isEdit: Boolean = false,
                    val adUrl: String? = null,
                    val editUrl: String? = null,
                    val paymentUrl: String? = null,
                    var photosCount: Int = 0,
                    var userStatus: AddAdResponse.UserStatus? = null,
                    val extraData: Map<String,String>? = null,
                    var isSafedealEnabled: Boolean = false,
                    val ad: Ad? = null,
                    val isSmsVerification: Boolean = false,
                    val isNeedToBePaid: Boolean = false) : Parcelable {

    /**
     * A missing adId becomes an empty string. paymentUrl uses the "payment" link and falls back to
     * the "limit" link. isNeedToBePaid is true only when params has ad_status equal to "limited".
     * Every field the response does not supply takes its default, such as isPaid false and
     * photosCount 0.
     */
    constructor(response: AddAdResponse) : this(adId = response.adId ?: "", categoryId = null, isLogged = response.isLogged, isPaid = false, isEdit = false, adUrl = response.links?.get("view"), editUrl = response.links?.get("edit"), paymentUrl = response.links?.get("payment") ?: response.links?.get("limit"), photosCount = 0, userStatus = null, extraData = null, isSafedealEnabled = false, ad = response.ad, isSmsVerification = response.isSmsVerification, isNeedToBePaid = response.params?.get("ad_status") == "limited")

    override fun describeContents() = 0

    /**
     * Booleans are written as the ints 1 or 0. If this sequence drifts from the reads in
     * createFromParcel, every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adId)
        parcel.writeString(categoryId)
        parcel.writeInt(if (isLogged) 1 else 0)
        parcel.writeInt(if (isPaid) 1 else 0)
        parcel.writeInt(if (isEdit) 1 else 0)
        parcel.writeString(adUrl)
        parcel.writeString(editUrl)
        parcel.writeString(paymentUrl)
        parcel.writeInt(photosCount)
        // The let block ends with writeString, which returns Unit rather than null, so the elvis
        // branch runs only when userStatus is null. The enum is stored by its name.
        userStatus?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // Layout is the flag 1, then the entry count, then alternating key and value strings in
        // the map's iteration order.
        extraData?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (entry in it)  {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isSafedealEnabled) 1 else 0)
        // The Ad writes its own fields directly after the flag, and Ad.CREATOR reads them back in
        // the same place.
        ad?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isSmsVerification) 1 else 0)
        parcel.writeInt(if (isNeedToBePaid) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostingResult> = object: Parcelable.Creator<PostingResult> {
            // Reads follow writeToParcel's order exactly, and any nonzero int counts as true. The
            // !! holds because adId is non-null and is always written.
            override fun createFromParcel(parcel: Parcel) = PostingResult(
                    adId = parcel.readString()!!,
                    categoryId = parcel.readString(),
                    isLogged = parcel.readInt() != 0,
                    isPaid = parcel.readInt() != 0,
                    isEdit = parcel.readInt() != 0,
                    adUrl = parcel.readString(),
                    editUrl = parcel.readString(),
                    paymentUrl = parcel.readString(),
                    photosCount = parcel.readInt(),
                    userStatus = if (parcel.readInt() != 0) AddAdResponse.UserStatus.valueOf(parcel.readString()) else null,
                    extraData = if (parcel.readInt() != 0) {
                        // A count of 0 gives the empty range 1..0, so the loop does nothing and
                        // the result is an empty map rather than null.
                        val count = parcel.readInt()
                        val ret = mutableMapOf<String,String>()
                        for (i in 1..count) {
                            // Each pair consumes two strings, key first. A repeated key would keep
                            // the last value read.
                            ret[parcel.readString()] = parcel.readString()
                        }
                        ret
                    } else null,
                    isSafedealEnabled = parcel.readInt() != 0,
                    ad = if (parcel.readInt() != 0) Ad.CREATOR.createFromParcel(parcel) else null,
                    isSmsVerification = parcel.readInt() != 0,
                    isNeedToBePaid = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<PostingResult>(size)

        }
    }
}
