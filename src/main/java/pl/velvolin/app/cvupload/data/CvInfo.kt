/*
 * Holds a CV name and an optional error, passed between Android components as a Parcelable. The
 * write and read sides must keep one field order: name, then a presence flag, then the error.
 */
package pl.velvolin.app.cvupload.data

import android.os.Parcel
import android.os.Parcelable
import app.loader.api.Validatable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker

data class CvInfo(
	val name: String = "",
	val error: BaseError?
) : Parcelable, Validatable<String>, ResponseMarker {
	/**
	 * Both checks pass only for a non-empty name, whether or not an error is present.
	 */
	override fun isDataValid() = name.isNotEmpty()

	override fun isValid() = name.isNotEmpty()

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(name)
		// Presence flag followed by the error payload
		if (error != null) {
			writeInt(1)
			error.writeToParcel(this, 0)
		} else {
			writeInt(0)
		}
	}

	class CvInfoCreator : Parcelable.Creator<CvInfo> {
		/**
		 * Reads the name first, then the flag; a nonzero flag means an error payload follows.
		 */
		override fun createFromParcel(parcel: Parcel) = CvInfo(
			parcel.readString()!!,
			if (parcel.readInt() != 0) BaseError.CREATOR.createFromParcel(parcel) else null
		)

		override fun newArray(size: Int) = arrayOfNulls<CvInfo?>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CvInfo> = CvInfoCreator()
	}
}
