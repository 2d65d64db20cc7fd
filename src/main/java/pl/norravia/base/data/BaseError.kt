/*
 * Error value holding an optional exception, a status, a code, a title, a detail and validation
 * errors, passed between components as a Parcelable. writeToParcel and createFromParcel must keep
 * the same order: a presence flag plus the serialized exception, then status, code, title and
 * detail, then a presence flag, a count and each ValidationError.
 */
package pl.norravia.base.data

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.net.responses.ValidationError

class BaseError(
    val exception: Exception? = null,
    val status: Int = 0,
    val code: Int = 0,
    val title: String? = null,
    val detail: String? = null,
    val validation: List<ValidationError>? = null
) : Parcelable {

    /**
     * Copies status into code as well, so (404, t, d) gives status 404 and code 404.
     */
    constructor(
        status: Int,
        title: String,
        detail: String
    ) : this(null, status, status, title, detail, null)

    /**
     * Wraps only the exception; the numbers are 0 and the texts null.
     */
    constructor(e: Exception) : this(e, 0, 0, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (exception != null) {
            parcel.writeInt(1)
            parcel.writeSerializable(exception)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(status)
        parcel.writeInt(code)
        parcel.writeString(title)
        parcel.writeString(detail)
        // A null list writes just 0, while an empty list writes 1 and then a size of 0, so the two
        // cases stay distinct after reading.
        validation?.let { errors ->
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            errors.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseError> {
        override fun createFromParcel(parcel: Parcel): BaseError {
            val isExceptionNull = parcel.readInt()
            // A flag of 0 means no exception was written, so nothing is read for it.
            val exception = if (isExceptionNull != 0) parcel.readSerializable() as Exception? else null
            val status = parcel.readInt()
            val code = parcel.readInt()
            // The two readString calls run in argument order, matching title then detail as
            // written.
            return BaseError(exception, status, code, parcel.readString(), parcel.readString(), parcel.readInt().let {
                if (it != 0) {
                    val size = parcel.readInt()
                    ArrayList<ValidationError>(size).apply {
                        for (i in 0 until size) {
                            add(ValidationError.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            })
        }

        override fun newArray(size: Int): Array<BaseError?> {
            return arrayOfNulls(size)
        }

    }
}
