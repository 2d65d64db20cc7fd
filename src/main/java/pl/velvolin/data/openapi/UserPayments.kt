/*
 * Wraps a page of payment records together with a total count and an optional link to the next
 * page, and parcels the whole page for transfer between Android components. writeToParcel prefixes
 * each of the three optional parts with a 1 or 0 flag. createFromParcel uses that flag to decide
 * whether to read the nested object, so both sides must handle data, metadata and links in the
 * same order. Payments are written inline through UserPayment's own parcel layout, which therefore
 * must stay in step with this one.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults give an empty page: no payments, a count of zero, and links with no next page.
 */
class UserPayments(
    var data: List<UserPayment>? = ArrayList(),
    var metadata: Metadata? = Metadata(0),
    var links: Links? = Links(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data != null) {
            dest.writeInt(1)
            // data is a var, so it needs !! even after the null check; the count is written first
            // so the reader can presize the list and loop.
            dest.writeInt(data!!.size)
            data!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        if (metadata != null) {
            dest.writeInt(1)
            metadata!!.writeToParcel(dest, 0)
        } else dest.writeInt(0)
        if (links != null) {
            dest.writeInt(1)
            links!!.writeToParcel(dest, 0)
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPayments> = object : Parcelable.Creator<UserPayments> {
            override fun createFromParcel(parcel: Parcel): UserPayments {
                // For example, flag 1 and count 3 read three UserPayments back to back, while flag
                // 0 leaves data null rather than empty.
                val data = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val newData = ArrayList<UserPayment>(size)
                    for (i in 0 until size) {
                        newData.add(UserPayment.CREATOR.createFromParcel(parcel))
                    }
                    newData
                } else null
                val metadata = if (parcel.readInt() != 0) Metadata.CREATOR.createFromParcel(parcel) else null
                val links = if (parcel.readInt() != 0) Links.CREATOR.createFromParcel(parcel) else null
                return UserPayments(data, metadata, links)
            }

            override fun newArray(size: Int): Array<UserPayments?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries a single count, parcelled as one int.
     */
    class Metadata(
        val totalElements: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(totalElements)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
                override fun createFromParcel(parcel: Parcel): Metadata {
                    return Metadata(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Metadata?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds the optional next-page link; a null next is written as a single 0.
     */
    class Links(
        val next: Next? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (next != null) {
                dest.writeInt(1)
                next.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        /**
         * The next link's href, parcelled as one string that must be non-null when read back.
         */
        class Next(
            val href: String,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(href)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Next> = object : Parcelable.Creator<Next> {
                    override fun createFromParcel(parcel: Parcel): Next {
                        return Next(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Next?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Links> = object : Parcelable.Creator<Links> {
                override fun createFromParcel(parcel: Parcel): Links {
                    // Reads the presence flag written by writeToParcel before deciding whether to
                    // read a Next.
                    return Links(
                        if (parcel.readInt() != 0) Next.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<Links?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
