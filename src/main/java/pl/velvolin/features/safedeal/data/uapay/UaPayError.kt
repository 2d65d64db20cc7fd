/*
 * Parcelable error with a code, optional UaPayErrorFields and an optional ValidationError list.
 * writeToParcel writes the code, then a 0/1 flag before the fields body, then a flag, a count and
 * the entries for validation. createFromParcel reads them in that same order, so both sides must
 * change together.
 */
package pl.velvolin.features.safedeal.data.uapay

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.net.responses.ValidationError

class UaPayError(
    val code: String = "",
    val fields: UaPayErrorFields? = null,
    private val validation: MutableList<ValidationError>? = null
) : Parcelable {
    companion object CREATOR : android.os.Parcelable.Creator<UaPayError> {
        override fun createFromParcel(parcel: Parcel): UaPayError {
            // The code is always written as a non-null string, so this assertion holds for parcels
            // produced by writeToParcel.
            val code: String = parcel.readString()!!
            val fields: UaPayErrorFields? = when (parcel.readInt()) {
                0 -> null
                else -> UaPayErrorFields.CREATOR.createFromParcel(parcel)
            }
            val validation = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val length = parcel.readInt()
                    val array = ArrayList<ValidationError>(length)
                    // Counts down from the written size, so a length of 2 reads two records; a
                    // length of 0 yields an empty list, not null.
                    var i =  length
                    while (i != 0) {
                        array.add(ValidationError.CREATOR.createFromParcel(parcel))
                        i--
                    }
                    array
                }
            }

            return UaPayError(code, fields, validation)
        }

        override fun newArray(size: Int): Array<UaPayError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(code)
        // The elvis part runs only when fields is null, because the let block ends in a
        // Unit-returning call and so is never null.
        fields?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)


        validation?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (entry in it) {
                entry.writeToParcel(parcel, 0)
            }

        } ?: parcel.writeInt(0)
    }
}
