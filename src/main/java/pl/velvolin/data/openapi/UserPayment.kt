/*
 * Describes one payment record, parcels it between Android components, and turns its expiry date
 * and item amounts into display text. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. Nullable items, value and ad are each preceded by an int presence flag
 * of 1 or 0. Nested Item and UserPaymentAd objects are written inline through their own
 * writeToParcel and read back through their CREATOR, so their layouts must stay in step with this
 * one.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

class UserPayment(
    val id: Int,
    val items: List<Item>?,
    val value: Double?,
    val title: String,
    val date: Date,
    val validTo: Date?,
    val provider: String?,
    val ad: UserPaymentAd?,
) : Parcelable {

    companion object {
        /**
         * Unit value that marks an item as points; amountText swaps it for the caller's short
         * points label.
         */
        const val PTS_SHORT = "pts"

        @JvmField
        val CREATOR: Parcelable.Creator<UserPayment> = object : Parcelable.Creator<UserPayment> {
            override fun createFromParcel(parcel: Parcel): UserPayment {
                val id = parcel.readInt()
                // A zero flag means the list was null; otherwise the next int is the element
                // count, followed by that many Items back to back.
                val items = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val newItems = ArrayList<Item>(size)
                    for (i in 0 until size) {
                        newItems.add(Item.CREATOR.createFromParcel(parcel))
                    }
                    newItems
                } else null
                val value = if (parcel.readInt() != 0) parcel.readDouble() else null
                // writeToParcel always writes a non-null title and date, which is what the !! and
                // the non-null cast rely on.
                val title = parcel.readString()!!
                val date = parcel.readSerializable() as Date
                // validTo may have been written as null, so it is read back as a nullable Date.
                val valid = parcel.readSerializable() as Date?
                val provider = parcel.readString()
                val ad = if (parcel.readInt() != 0) UserPaymentAd.CREATOR.createFromParcel(parcel) else null
                return UserPayment(id, items, value, title, date, valid, provider, ad)
            }

            override fun newArray(size: Int): Array<UserPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gives validTo as a two-digit day, two-digit month and four-digit year joined by dots, or an
     * empty string when there is no validTo or the provider is "admin".
     */
    fun validToString(): String {
        if (validTo == null) return ""
        return if (provider != "admin") {
            String.format(SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(validTo))
        } else ""
    }

    /**
     * Returns free when items is null or empty; otherwise it returns one formatted line per item,
     * joined with newlines.
     */
    fun amountText(locale: Locale, shortPoints: String, free: String): String {
        return if ((items?.size ?: 0) == 0) free else items?.joinToString("\n") { item ->
            val numberFormat = NumberFormat.getCurrencyInstance(locale)
            val decimalFormat = numberFormat as DecimalFormat
            try {
                // Currency.getInstance throws for units that are not ISO 4217 codes, such as
                // "pts", which sends those items to the catch block.
                val currency = Currency.getInstance(item.unit)
                // Forces a plain leading minus for negative amounts instead of the locale's
                // negative pattern.
                decimalFormat.negativePrefix = "-"
                if (Currency.getAvailableCurrencies().contains(currency)) {
                    decimalFormat.currency = currency
                    // For example, 12.5 with unit "USD" in Locale.US gives "$12.50".
                    decimalFormat.format(item.value)
                } else {
                    if (item.unit == PTS_SHORT) {
                        String.format(locale, "%.2f", item.value) + " " + shortPoints
                    } else {
                        String.format(locale, "%.2f", item.value) + " " + item.unit
                    }
                }
            } catch (e: Exception) {
                // Fallback for units that cannot be read as currency codes: two decimals plus the
                // raw unit (or the short points label for points), e.g. 12.5 and "abc" in
                // Locale.US give "12.50 abc".
                String.format(locale, "%.2f", item.value) + " " + (if (item.unit == PTS_SHORT) shortPoints else item.unit)
            }
        } ?: free
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a null items list writes just 0, while a two-item list writes 1, then 2, then
     * both Items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (items != null) {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, 0) }
        } else dest.writeInt(0)
        if (value != null) {
            dest.writeInt(1)
            dest.writeDouble(value)
        } else dest.writeInt(0)
        dest.writeString(title)
        // Dates go through Java serialization; writeSerializable also accepts null, so validTo
        // needs no separate flag.
        dest.writeSerializable(date)
        dest.writeSerializable(validTo)
        dest.writeString(provider)
        if (ad != null) {
            dest.writeInt(1)
            ad.writeToParcel(dest, 0)
        } else dest.writeInt(0)
    }

    /**
     * One amount with its unit, which is either a currency code or a label such as points; it is
     * parcelled as value then unit.
     */
    class Item(
        val value: Double,
        val unit: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
            dest.writeString(unit)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    // Reads value before unit, the order that writeToParcel uses.
                    return Item(parcel.readDouble(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
