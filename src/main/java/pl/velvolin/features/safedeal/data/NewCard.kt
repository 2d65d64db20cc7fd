/*
 * Holds a card id and CVV that can move through kotlinx.serialization or a Parcel, and converts
 * them into a CardModel with the CVV as text.
 */
package pl.velvolin.features.safedeal.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.domain.model.CardModel

@Serializable
class NewCard(
    private val id: String,
    private val cvv: Int,
) : Parcelable {

    /**
     * The CVV is held as an Int, so a leading zero is lost: an entered 012 is stored as 12 and
     * becomes "12".
     */
    fun toCardModel() = CardModel(id = id, cvv = cvv.toString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is written before the CVV, and createFromParcel reads them back in that same
        // order.
        dest.writeString(id)
        dest.writeInt(cvv)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCard> = NewCardCreator()
    }

    class NewCardCreator() : Parcelable.Creator<NewCard> {
        override fun createFromParcel(parcel: Parcel) = NewCard(
            id = parcel.readString()!!,
            cvv = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<NewCard?>(size)
    }
}
