/*
 * Passes a card's optional id and its masked number between Android components through Parcel,
 * writing and reading the two strings in the same order.
 */
package pl.velvolin.features.safedeal.data.api

import android.os.Parcel
import android.os.Parcelable

class Card(
    val id: String? = null,
    val panMasked: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(panMasked)
    }

    class CardCreator : Parcelable.Creator<Card> {

        override fun createFromParcel(source: Parcel): Card {
            // Reads id and then panMasked, matching writeToParcel; the assertion holds because
            // panMasked has a non-null type and so is never written as null.
            return Card(source.readString(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<Card> = CardCreator()
    }

}
