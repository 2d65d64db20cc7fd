/*
 * Carries a user's identity, contact and location ids and moves them through an Android Parcel by
 * hand. writeToParcel and CREATOR must handle the same eight strings in the same order, or fields
 * shift into each other.
 */
package pl.velvolin.features.safedeal.data.api.user

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val patronymic: String? = null,
    val phone: String? = null,
    val cityId: String? = null,
    val officeId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes all eight fields as strings, nullable ones included, in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(patronymic)
        parcel.writeString(phone)
        parcel.writeString(cityId)
        parcel.writeString(officeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Reads in the order that writeToParcel wrote. The id is asserted non-null, so a
            // parcel whose first string is null throws here.
            override fun createFromParcel(`in`: Parcel): User = User(
                id = `in`.readString()!!,
                firstName = `in`.readString(),
                lastName = `in`.readString(),
                email = `in`.readString(),
                patronymic = `in`.readString(),
                phone = `in`.readString(),
                cityId = `in`.readString(),
                officeId = `in`.readString()
            )

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
