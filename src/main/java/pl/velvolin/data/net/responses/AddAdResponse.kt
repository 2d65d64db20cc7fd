/*
 * Holds the result of adding an ad and lets it travel through an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order, so the two must change together. Nullable maps and the nested Ad are each preceded by an
 * int flag (1 present, 0 null), and booleans are stored as ints.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

import pl.velvolin.data.openapi.Ad

class AddAdResponse(
    var adId: String? = null,
    var statusDetails: String? = null,
    var errors: HashMap<String, String>? = null,
    var status: String? = null,
    var errorKey: String? = null,
    var isLogged: Boolean = false,
    var userId: String? = null,
    var links: HashMap<String, String>? = null,
    var params: HashMap<String, String>? = null,
    var coupon: String? = null,
    var isSmsVerification: Boolean = false,
    var ad: Ad? = null
) : Parcelable {

    enum class UserStatus {
        LOGGED,
        NOTLOGGED
    }

    /**
     * Derived from isLogged on every read; it holds no state of its own.
     */
    val userStatus: UserStatus
        get() = if (isLogged) UserStatus.LOGGED else UserStatus.NOTLOGGED

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(adId)
        parcel.writeString(statusDetails)
        // A map is written as flag 1, entry count, then key/value string pairs; for example
        // {"title" to "x"} becomes 1, 1, "title", "x". A null map is written as a single 0.
        if (errors != null) {
            parcel.writeInt(1)
            parcel.writeInt(errors!!.size)
            for ((key, value) in errors!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        parcel.writeString(errorKey)
        parcel.writeInt(if (isLogged) 1 else 0)
        parcel.writeString(userId)
        if (links != null) {
            parcel.writeInt(1)
            parcel.writeInt(links!!.size)
            for ((key, value) in links!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        if (params != null) {
            parcel.writeInt(1)
            parcel.writeInt(params!!.size)
            for ((key, value) in params!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(coupon)
        parcel.writeInt(if (isSmsVerification) 1 else 0)
        // After the flag, the nested Ad writes its own fields; reading depends on Ad.CREATOR
        // consuming exactly what Ad.writeToParcel wrote.
        if (ad != null) {
            parcel.writeInt(1)
            ad!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AddAdResponse> {
        override fun createFromParcel(parcel: Parcel): AddAdResponse {
            // Named arguments are evaluated in the order written here, which matches the write
            // order; in each map line the presence flag is read before the size.
            return AddAdResponse(
                adId = parcel.readString(),
                statusDetails = parcel.readString(),
                errors = if (parcel.readInt() != 0) parcel.readMap(size = parcel.readInt()) else null,
                status = parcel.readString(),
                errorKey = parcel.readString(),
                isLogged = parcel.readInt() != 0,
                userId = parcel.readString(),
                links = if (parcel.readInt() != 0) parcel.readMap(size = parcel.readInt()) else null,
                params = if (parcel.readInt() != 0) parcel.readMap(size = parcel.readInt()) else null,
                coupon = parcel.readString(),
                isSmsVerification = parcel.readInt() != 0,
                ad = if (parcel.readInt() != 0) Ad.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AddAdResponse?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads size key/value string pairs into a map presized to size. The casts are unchecked;
         * all three callers infer String for both K and V.
         */
        private fun<K, V> Parcel.readMap(size: Int): HashMap<K, V> {
            val map = HashMap<K, V>(size)
            for (i in 0 until size) {
                @Suppress("UNCHECKED_CAST")
                map[readString() as K] = readString() as V
            }
            return map
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
