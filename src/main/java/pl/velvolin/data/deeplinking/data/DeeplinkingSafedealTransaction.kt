/*
 * Carries a transaction id plus the logged user's id and email, decoded from JSON with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * Creator must stay in step, because parcel strings are read back purely by position.
 */
package pl.velvolin.data.deeplinking.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeeplinkingSafedealTransaction(
    @SerialName("transaction_id")
    val transactionId: String? = "",
    @SerialName("logged_id")
    override var loggedUserId: String? = null,
    @SerialName("logged_email")
    override var userEmail: String? = null
): DeepLinkCredentials, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (transactionId, loggedUserId, userEmail) must match the constructor
        // argument order in createFromParcel, or the fields come back swapped.
        parcel.writeString(transactionId)
        parcel.writeString(loggedUserId)
        parcel.writeString(userEmail)
    }

    class Creator: Parcelable.Creator<DeeplinkingSafedealTransaction> {
        override fun createFromParcel(parcel: Parcel): DeeplinkingSafedealTransaction {
            return DeeplinkingSafedealTransaction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeeplinkingSafedealTransaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkingSafedealTransaction> = Creator()
    }

}
