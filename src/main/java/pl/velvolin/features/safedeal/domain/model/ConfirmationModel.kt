/*
 * Holds one payment confirmation step, with an optional redirection, URL and form fields, and
 * passes it between Android components through a hand-written Parcelable. writeToParcel and
 * CREATOR must keep the same field order: type name, redirect flag and body, url, then form flag,
 * size and key/value pairs.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import pl.velvolin.features.safedeal.data.uapay.payment.status.Redirection
import pl.velvolin.features.safedeal.domain.model.enums.ConfirmationType

class ConfirmationModel(
    val type: ConfirmationType,
    val redirect: Redirection?,
    val url: String?,
    val form: Map<String, String>?,
) : Parcelable {

    // Redirect URL with an explicit ":443" port removed, or empty when there is no redirect
    val redirectHost: String
        get() = redirect?.url?.replace(":443", "").orEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by constant name; valueOf on read throws if that name no longer exists in
        // ConfirmationType.
        parcel.writeString(type.name)
        redirect?.let {
            // A 1/0 flag comes before each nullable object so the reader knows whether a body
            // follows.
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(url)
        form?.let { map ->
            parcel.writeInt(1)
            // Size goes first so the reader loops exactly that many times; two fields write 1, 2,
            // then four strings.
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmationModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmationModel {
            val type = ConfirmationType.valueOf(parcel.readString()!!)
            val redirect = if (parcel.readInt() != 0) {
                parcelableCreator<Redirection>().createFromParcel(parcel)
            } else null
            val url = parcel.readString()
            val map = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps the form fields in the order they were written.
                val fields = LinkedHashMap<String, String>(size)
                repeat(size) { fields[parcel.readString()!!] = parcel.readString()!! }
                fields
            } else null
            return ConfirmationModel(type, redirect, url, map)
        }
        override fun newArray(size: Int): Array<ConfirmationModel?> = arrayOfNulls(size)
    }
}
