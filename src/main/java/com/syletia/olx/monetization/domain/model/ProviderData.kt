/*
 * Holds a payment provider's transaction details and makes them Parcelable by hand. writeToParcel
 * and ProviderDataCreator must read and write the same fields in the same order. Any field added
 * or moved has to change in both places.
 */
package com.syletia.olx.monetization.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ProviderData(
    val provider: Provider,
    val transactionId: String? = null,
    val code: String?,
    val amount: String?,
    val entity: String?,
    val reference: String?,
    val payLimit: String?,
    val status: ProviderStatus? = null,
    val title: String? = null,
    val body: String? = null
) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are stored by name. On reading, valueOf throws for a name that is not a constant,
        // and the non-null assertion throws if the string was null.
        parcel.writeString(provider.name)
        parcel.writeString(transactionId)
        parcel.writeString(code)
        parcel.writeString(amount)
        parcel.writeString(entity)
        parcel.writeString(reference)
        parcel.writeString(payLimit)
        // A 1 or 0 flag is written ahead of the optional status so that reading can tell a null
        // status from a present one. The creator checks this flag before reading the name.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(body)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it unparcels
         * this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderData> = ProviderDataCreator()
    }

    class ProviderDataCreator : Parcelable.Creator<ProviderData> {
        override fun createFromParcel(parcel: Parcel): ProviderData {
            return ProviderData(
                Provider.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ProviderStatus.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProviderData?> {
            return arrayOfNulls(size)
        }
    }
}
