/*
 * Carries a username with its notification channel and destination. It is serializable with
 * kotlinx and can be passed in Android bundles through hand-written Parcelable code. writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package pl.velvolin.settings.profile.cognito.models.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UsernameModel(
    val username: String,
    val notificationChannel: String,
    var destination: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(username)
            writeString(notificationChannel)
            // destination is a var, so the value written is whatever it holds at parcel time.
            writeString(destination)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<UsernameModel> {
                // Reads strings in the order writeToParcel wrote them; a null string throws at the
                // non-null assertion.
                override fun createFromParcel(source: Parcel): UsernameModel {
                    source.apply {
                        return UsernameModel(
                            username = readString()!!,
                            notificationChannel = readString()!!,
                            destination = readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<UsernameModel?> = arrayOfNulls(size)
            }
    }
}
