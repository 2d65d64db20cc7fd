/*
 * Represents a payment card by its id and masked digits, with an optional cvv and change and
 * selection flags. The card brand, the display number, the logo and the name are all derived from
 * the masked string. The card can be written to a Parcel or reduced to a UserCard.
 */
package pl.velvolin.features.safedeal.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.data.api.CardType
import pl.velvolin.features.safedeal.data.api.user.UserCard

data class CardModel(
    val id: String = "",
    val masked: String = "",
    var cvv: String? = null,
    val canChange: Boolean = false,
    val isSelected: Boolean = false,
) : Parcelable {

    /**
     * The brand comes from the first character only: "4…" gives VISA, "5…" gives MASTER_CARD, and
     * anything else, including an empty string, gives UNKNOWN.
     */
    val cardType: CardType
        get() = when {
            masked.startsWith("4") -> CardType.VISA
            masked.startsWith("5") -> CardType.MASTER_CARD
            else -> CardType.UNKNOWN
        }

    // Formats the stored card digits for display, hiding the middle part
    val cardNumber: String
        get() {
            // Eight characters give "41112222" → "4111 **** **** 2222". Ten characters give
            // "4111122026" → "4111 12** **** 2026". Any other length is shown as stored.
            return when (masked.length) {
                8 -> {
                    val first4 = masked.substring(0, 4)
                    val ending4 = masked.substring(4, 8)
                    "$first4 **** **** $ending4"
                }

                10 -> {
                    val first4 = masked.substring(0, 4)
                    val month = masked.substring(4, 6)
                    val year = masked.substring(6, 10)
                    "$first4 $month** **** $year"
                }

                else -> {
                    masked
                }
            }
        }

    @DrawableRes
    fun getCardLogoRes(): Int? {
        return when (cardType) {
            CardType.VISA -> R.drawable.logo_visa
            CardType.MASTER_CARD -> R.drawable.logo_mastercard
            else -> null
        }
    }

    @StringRes
    fun getCardNameRes(): Int? {
        return when (cardType) {
            CardType.VISA -> R.string.visa
            CardType.MASTER_CARD -> R.string.mastercard
            // This when lists every CardType with no else, so a new card type fails to compile
            // until it is handled here.
            CardType.UNKNOWN -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(masked)
        dest.writeString(cvv)
        // Booleans are written as 1 or 0 and read back in createFromParcel as non-zero checks, in
        // the same field order.
        dest.writeInt(if (canChange) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CardModel> {
        override fun createFromParcel(parcel: Parcel): CardModel {
            return CardModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only id and cvv are passed on; the masked digits and flags are dropped.
     */
    fun toUserCard() = UserCard(id = id, cvv = cvv)
}
