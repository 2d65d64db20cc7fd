/*
 * Holds one photo of a new advert: its local file, server location, two rotation values and upload
 * status flags. It can pass between Android components as a Parcelable, written field by field and
 * rebuilt by the nested Creator in the same order.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable
import com.syletia.olx.posting.domain.ImageRotation
import java.io.Serializable

data class NewAdvertPhoto(
    var localPosition: Int = 0,
    var serverSlot: Int = 0,
    var localPath: String,
    var serverPath: String? = null,
    var rotate: ImageRotation = ImageRotation.DEGREES_0,
    var rotateToSent: ImageRotation = ImageRotation.DEGREES_0,
    var riakId: String? = null,
    var adId: String? = null,
    var categoryId: String? = null,
    var apolloId: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var apolloName: String = "",
    var isSent: Boolean = false,
    var isUploading: Boolean = false,
    var isErrorOccurred: Boolean = false
) : Parcelable, Serializable {

    /**
     * Both rotations advance by the same ImageRotation step, so any offset between them is kept.
     */
    fun rotateRight90Degrees() {
        rotate = rotate.next()
        rotateToSent = rotateToSent.next()
    }

    /**
     * This write order is a contract with Creator.createFromParcel, so changing or reordering a
     * field means changing both. Rotations go as enum names and booleans as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(localPosition)
        parcel.writeInt(serverSlot)
        parcel.writeString(localPath)
        parcel.writeString(serverPath)
        parcel.writeString(rotate.name)
        parcel.writeString(rotateToSent.name)
        parcel.writeString(riakId)
        parcel.writeString(adId)
        parcel.writeString(categoryId)
        parcel.writeString(apolloId)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(apolloName)
        parcel.writeInt(if (isSent) 1 else 0)
        parcel.writeInt(if (isUploading) 1 else 0)
        parcel.writeInt(if (isErrorOccurred) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NewAdvertPhoto> {
        /**
         * The !! reads match fields that are never written as null. valueOf throws if a rotation
         * name matches no ImageRotation constant.
         */
        override fun createFromParcel(parcel: Parcel) = NewAdvertPhoto(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            ImageRotation.valueOf(parcel.readString()!!),
            ImageRotation.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<NewAdvertPhoto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, where the Android Parcelable machinery looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NewAdvertPhoto> = Creator()
    }
}

/**
 * A data-class copy is shallow: a new object whose fields hold the same references.
 */
fun NewAdvertPhoto.copyFrom() = this.copy()
