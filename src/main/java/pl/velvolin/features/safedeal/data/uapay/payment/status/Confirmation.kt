/*
 * Carries a payment confirmation as a type string, an optional url and an optional map of form
 * fields, usable both as a kotlinx-serializable value and as an Android Parcelable. toModel builds
 * the domain ConfirmationModel by parsing the type through ConfirmationType and adding the given
 * redirection. writeToParcel and CREATOR must keep the same field order, or reading back misaligns
 * every later value.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.domain.model.ConfirmationModel
import pl.velvolin.features.safedeal.domain.model.enums.ConfirmationType

@Serializable
class Confirmation(
    val type: String,
    val url: String? = null,
    val form: Map<String, String>? = null
) : Parcelable {

    fun toModel(redirect: Redirection?): ConfirmationModel {
        return ConfirmationModel(ConfirmationType.Companion.fromValue(type), redirect, url, form)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(url)
            // A leading 1 or 0 flag lets the reader tell a null map from an empty one; size and
            // then each key and value follow.
            if (form != null) {
                writeInt(1)

                writeInt(form.size)
                form.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Confirmation> = object : Parcelable.Creator<Confirmation> {
            override fun createFromParcel(source: Parcel): Confirmation {
                // Reads mirror the write order: type, url, flag, size, pairs; type was written
                // non-null, hence the non-null assertion.
                val type = source.readString()!!
                val url = source.readString()
                @Suppress("UNCHECKED_CAST")
                val form = if (source.readInt() != 0) {
                    val size = source.readInt()
                    (0 until size).associate {
                        // The cast to Map<String, String> is needed because readString returns
                        // String? for both key and value.
                        source.readString() to source.readString()
                    } as Map<String, String>
                } else {
                    null
                }

                return Confirmation(type, url, form)
            }

            override fun newArray(size: Int): Array<Confirmation?> = arrayOfNulls(size)
        }
    }
}
