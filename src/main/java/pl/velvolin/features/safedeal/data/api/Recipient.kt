/*
 * Holds a delivery recipient's name, email, city, office and shipping method. It can be serialized
 * with kotlinx.serialization and passed between Android components through Parcel. The name, email
 * and location fields are private and fixed after construction, while shippingMethod can be
 * reassigned later.
 */
package pl.velvolin.features.safedeal.data.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Recipient(
    private val firstName: String? = "",
    private val lastName: String? = "",
    private val patronymic: String? = "",
    private val email: String? = "",
    private val cityId: String? = "",
    private val officeId: String? = "",
    var shippingMethod: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all seven strings in constructor order, and RecipientCreator reads them back by
     * position, so adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(patronymic)
        parcel.writeString(email)
        parcel.writeString(cityId)
        parcel.writeString(officeId)
        parcel.writeString(shippingMethod)
    }

    class RecipientCreator : Parcelable.Creator<Recipient> {

        override fun createFromParcel(source: Parcel): Recipient {
            return Recipient(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<Recipient> = RecipientCreator()
    }

}
