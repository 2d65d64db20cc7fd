/*
 * Passes one optional text between Android components as a Parcelable, writing and reading that
 * single string.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * Model with message response time.
 */
class MessageResponseTimeModel(
    val text: String? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the text is written, and a null text comes back as null.
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<MessageResponseTimeModel> {

        override fun createFromParcel(parcel: Parcel): MessageResponseTimeModel {
            // Reads the one string that writeToParcel wrote.
            return MessageResponseTimeModel(parcel.readString())
        }

        /**
         * Backs array creation with slots that start as null.
         */
        override fun newArray(size: Int): Array<MessageResponseTimeModel?> = arrayOfNulls(size)
    }

}
