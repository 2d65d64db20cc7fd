/*
 * Holds a user's wallet balances as nested Parcelable objects. UserWallet wraps an optional Data,
 * which carries a postpaid flag and optional Total, Wallet, Bonus and Refund entries; the last
 * three may each hold a list of Detail items. Every writeToParcel writes fields in a fixed order,
 * and the matching Parcel constructor reads them back in exactly that order, so the two must be
 * changed together. Each nullable nested object is preceded by an int flag: 1 when present, 0 when
 * null.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

class UserWallet(
        val data: Data?
) : Parcelable {
    /**
     * Reads the flag first; a nonzero value means a Data body follows at the same position, and
     * zero yields null without reading further.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { Data(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so the Android framework can find it when rebuilding a UserWallet from a
     * Parcel; newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UserWallet> {
        override fun createFromParcel(parcel: Parcel) = UserWallet(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UserWallet>(size)
    }

    /**
     * Payload of the wallet; isPostPaidUser is the only mutable field, and each nested amount is
     * optional.
     */
    class Data(
            var isPostPaidUser: Boolean,
            val total: Total?,
            val wallet: Wallet?,
            val bonus: Bonus?,
            val refund: Refund?
    ) : Parcelable {
        /**
         * Reads the boolean as an int, then total, wallet, bonus and refund in that order, each
         * guarded by its own presence flag.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let { Total(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { Wallet(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { Bonus(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { Refund(parcel) }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // True is stored as 1 and false as 0; the reader treats any nonzero int as true.
            parcel.writeInt(if (isPostPaidUser) 1 else 0)
            // Each nested object is written as flag then body; for example, total present and
            // wallet null give 1, the Total fields, then 0 for wallet.
            if (total != null) {
                parcel.writeInt(1)
                total.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (wallet != null) {
                parcel.writeInt(1)
                wallet.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (bonus != null) {
                parcel.writeInt(1)
                bonus.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (refund != null) {
                parcel.writeInt(1)
                refund.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }

        /**
         * The unit needs no separate flag because writeString and readString carry null
         * themselves.
         */
        class Total(
                val value: Double,
                val unit: String?
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeDouble(value)
                parcel.writeString(unit)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Total> {
                override fun createFromParcel(parcel: Parcel) = Total(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Total>(size)
            }
        }

        /**
         * An amount with its unit and an optional Detail list; Bonus and Refund below share this
         * exact field set and parcel layout.
         */
        class Wallet(
                val value: Double,
                val unit: String?,
                val details: List<Detail>?
        ) : Parcelable {
            /**
             * After value and unit, the layout is a presence flag, then a count, then that many
             * Detail bodies.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // The count is read only when the flag is nonzero; an empty list was
                        // written as flag 1 and count 0, so it comes back empty rather than null.
                        var count = parcel.readInt()
                        val arrayList = ArrayList<Detail>(count)
                        // Counts down to zero, reading one Detail per pass; a count of 3 reads
                        // three Detail bodies in write order.
                        while (count != 0) {
                            arrayList.add(Detail(parcel))
                            count--
                        }
                        arrayList
                    }) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeDouble(value)
                parcel.writeString(unit)
                // Writes flag 1, the list size and each element, so two details yield 1, 2 and two
                // Detail bodies.
                if (details != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(details.size)
                    details.forEach { it.writeToParcel(parcel, 0) }
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Wallet> {
                override fun createFromParcel(parcel: Parcel) = Wallet(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Wallet>(size)
            }
        }

        /**
         * Same fields and layout as Wallet; any change to the write order here must be mirrored in
         * this class's Parcel constructor.
         */
        class Bonus(
                val value: Double,
                val unit: String?,
                val details: List<Detail>?
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        var count = parcel.readInt()
                        val arrayList = ArrayList<Detail>(count)
                        while (count != 0) {
                            arrayList.add(Detail(parcel))
                            count--
                        }
                        arrayList
                    }) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeDouble(value)
                parcel.writeString(unit)
                if (details != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(details.size)
                    details.forEach { it.writeToParcel(parcel, 0) }
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Bonus> {
                override fun createFromParcel(parcel: Parcel) = Bonus(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Bonus>(size)
            }
        }

        /**
         * Same layout as Wallet and Bonus, read back by its own constructor in the same order.
         */
        class Refund(
                val value: Double,
                val unit: String?,
                val details: List<Detail>?
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        var count = parcel.readInt()
                        val arrayList = ArrayList<Detail>(count)
                        while (count != 0) {
                            arrayList.add(Detail(parcel))
                            count--
                        }
                        arrayList
                    }) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeDouble(value)
                parcel.writeString(unit)
                if (details != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(details.size)
                    details.forEach { it.writeToParcel(parcel, 0) }
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Refund> {
                override fun createFromParcel(parcel: Parcel) = Refund(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Refund>(size)
            }
        }

        /**
         * A single entry of a details list; kind and unit can be reassigned, value and expiration
         * are fixed, and expiration is kept as a plain string.
         */
        class Detail(
                var kind: String?,
                var unit: String?,
                val value: Double,
                val expiration: String?
        ) : Parcelable {
            /**
             * Reads kind, unit, value, expiration, matching the order in writeToParcel below.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(kind)
                parcel.writeString(unit)
                parcel.writeDouble(value)
                parcel.writeString(expiration)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Detail> {
                override fun createFromParcel(parcel: Parcel) = Detail(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Detail>(size)
            }
        }
    }
}
