/*
 * Describes a payment card in serialized form, with two wire names mapped to shorter properties,
 * converts it to the domain CardModel and parcels it by hand. The nullable Boolean is written as a
 * presence flag followed by its value, and the reader must consume that same layout.
 */
package pl.velvolin.features.safedeal.data.api.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.domain.model.CardModel

@Serializable
data class UserCard(
    val id: String? = "",
    @SerialName("panMasked")
    val masked: String? = null,
    val status: String? = null,
    @SerialName("securityCode")
    val cvv: String? = null,
    val canChange: Boolean? = null,
) : Parcelable {

    /**
     * Null id and masked become empty strings and null canChange becomes false. The status and cvv
     * values are not carried over.
     */
    fun toCardModel(): CardModel = CardModel(
        id = id ?: "",
        masked = masked ?: "",
        canChange = canChange ?: false
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(masked)
        parcel.writeString(status)
        parcel.writeString(cvv)
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        if (canChange != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canChange) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCard> = object : Parcelable.Creator<UserCard> {
            // The first readInt is the presence flag. The second read happens only when that flag
            // is non-zero, which matches the single int written for null.
            override fun createFromParcel(`in`: Parcel): UserCard = UserCard(
                id = `in`.readString(),
                masked = `in`.readString(),
                status = `in`.readString(),
                cvv = `in`.readString(),
                canChange = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            )
            override fun newArray(size: Int): Array<UserCard?> = arrayOfNulls(size)
        }
    }
}
