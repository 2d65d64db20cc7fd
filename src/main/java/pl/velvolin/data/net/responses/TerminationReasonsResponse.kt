/*
 * Holds the reasons offered when ending an ad and carries them between Android components through
 * Parcelable. The outer object writes its own fields, then a reason count, then each reason
 * through the nested type's writeToParcel, and its CREATOR reads them back in the same order.
 * Extension functions at the end convert DeactivateMyAdResponse and its Reason into these types,
 * filling defaults for missing values.
 */
package pl.velvolin.data.net.responses

import android.os.Parcel
import android.os.Parcelable

class TerminationReasonsResponse (
        val id: Int = 0,
        val error: String? = null,
        val question: String? = null,
        val reasons: List<AdTerminationReason> = emptyList()
): Parcelable {

    class AdTerminationReason (
        var id: String? = null,
        var label: String? = null,
        var displayOrder: Int = 0,
        var isWithDescription: Boolean = false,
        var isSuccess: Boolean = false
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(id)
                writeString(label)
                writeInt(displayOrder)
                // Booleans are stored as 1 or 0 and restored by treating any nonzero int as true.
                writeInt(if (isWithDescription) 1 else 0)
                writeInt(if (isSuccess) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<AdTerminationReason> {
            /**
             * Reads must follow the writeToParcel order exactly, because reordering either side
             * shifts every later field.
             */
            override fun createFromParcel(parcel: Parcel) = AdTerminationReason(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AdTerminationReason?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(error)
            writeString(question)
            // The count goes first so createFromParcel knows how many reasons to read; for
            // example, 3 reasons write 3 and then three reason blocks.
            writeInt(reasons.size)
            reasons.forEach { it.writeToParcel(this, 0) }
        }
    }

    companion object CREATOR : Parcelable.Creator<TerminationReasonsResponse> {
        override fun createFromParcel(parcel: Parcel) = TerminationReasonsResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { count ->
                    ArrayList<AdTerminationReason>(count).apply {
                        repeat(count) {
                            add(AdTerminationReason.createFromParcel(parcel))
                        }
                    }
                }
        )

        override fun newArray(size: Int): Array<TerminationReasonsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * A field equal to 1 becomes true and any other value, including null, becomes false; a null
 * displayOrder becomes 0.
 */
fun DeactivateMyAdResponse.Reason.mapToModel() =
        TerminationReasonsResponse.AdTerminationReason(
            id = id,
            label = label,
            displayOrder = displayOrder?:0,
            isSuccess = success==1,
            isWithDescription = withDescription==1,
        )

/**
 * A null or non-numeric id such as "abc" becomes 0, and a null reasons list becomes empty.
 */
fun DeactivateMyAdResponse.mapToModel() =
        TerminationReasonsResponse(
            id = this.id?.toIntOrNull()?:0,
            error = error,
            question = question,
            reasons = reasons?.map { it.mapToModel() } ?: emptyList(),

        )
