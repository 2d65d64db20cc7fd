/*
 * Holds a session's id and location, plus an optional transaction, card and payment result, and
 * writes them to an Android Parcel by hand. writeToParcel and the private Parcel constructor must
 * use the same order: two strings, then for each nested object an int flag (1 present, 0 null)
 * followed by that object's own parcel data. CREATOR is what Android calls to rebuild instances.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.features.safedeal.data.uapay.purchase.PayResult

class SessionModel(
    val id: String = "",
    val location: String? = "",
    transaction: Transaction? = null,
    card: CardModel? = null,
    payment: PayResult? = null
) : Parcelable {

    /**
     * The nested values can be reassigned after construction, so a parcel captures whatever they
     * hold at write time.
     */
    var transaction: Transaction? = transaction
    var card: CardModel? = card
    var payment: PayResult? = payment

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.let { it ->
        it.writeString(this.id)
        it.writeString(this.location)

        // A null value writes only the 0 flag with no data after it, and the reader skips the
        // nested creator when it sees 0.
        this.transaction?.let { transaction ->
            it.writeInt(1)
            transaction.writeToParcel(it, 0)
        } ?: run { it.writeInt(0) }

        this.card?.let { card ->
            it.writeInt(1)
            card.writeToParcel(it, 0)
        } ?: run { it.writeInt(0) }

        this.payment?.let { payResult ->
            it.writeInt(1)
            payResult.writeToParcel(it, 0)
        } ?: run { it.writeInt(0) }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SessionModel> = SessionModelCreator()
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<Transaction>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) CardModel.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PayResult.CREATOR.createFromParcel(parcel) else null
    )

    class SessionModelCreator : Parcelable.Creator<SessionModel> {
        override fun createFromParcel(source: Parcel): SessionModel = SessionModel(source)

        override fun newArray(size: Int): Array<SessionModel?> = arrayOfNulls(size)
    }
}
