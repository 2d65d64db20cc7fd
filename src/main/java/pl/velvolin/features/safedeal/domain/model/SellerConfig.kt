/*
 * Carries a seller's settings, decoded from JSON with kotlinx.serialization and passed between
 * Android components as a Parcelable. Each nested class writes its fields to a Parcel in a fixed
 * order, and its CREATOR reads them back in that same order. The outer class writes two flags and
 * then three size-prefixed lists. The writer and reader must change together, or every later read
 * shifts.
 */
package pl.velvolin.features.safedeal.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.serialization.BigDecimalCentsSerializer

@Serializable
data class SellerConfig (
    @SerialName("is_optional") val isOptional : Boolean,
    @SerialName("is_checked") val isChecked : Boolean,
    val categories: List<Category>,
    val weights: List<Weight>,
    val prices: List<Price>
) : Parcelable {

    /**
     * Parceled as two ints, id then weight. createFromParcel relies on Kotlin evaluating arguments
     * left to right, so the first readInt becomes id.
     */
    @Serializable data class Category(val id: Int, val weight: Int) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeInt(weight)
        }
        override fun describeContents() = 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel) = Category(parcel.readInt(), parcel.readInt())
                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable data class Weight(
        val name: String,
        val cost: Int,
        val min: Int,
        val max: Int
    ) : Parcelable {
        /**
         * Rebuilt from min and max on each access and inclusive at both ends, so min 1 and max 5
         * contain 5. If min is greater than max, the range is empty.
         */
        val range: IntRange
            get() = min..max

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(cost)
            dest.writeInt(min)
            dest.writeInt(max)
        }
        override fun describeContents() = 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Weight> = object : Parcelable.Creator<Weight> {
                // name is non-null, so the string written is never null, and the !! only asserts
                // that.
                override fun createFromParcel(parcel: Parcel) = Weight(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
                override fun newArray(size: Int): Array<Weight?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable data class Price(val currency: String,
                                   @Serializable(with = BigDecimalCentsSerializer::class) val min: BigDecimal,
                                   @Serializable(with = BigDecimalCentsSerializer::class) val max: BigDecimal) : Parcelable {
        /**
         * Containment uses BigDecimal.compareTo, so 2.0 counts as inside 1.00..2.00 even though
         * the scales differ.
         */
        val range: ClosedRange<BigDecimal>
            get() = min..max

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(currency)
            // BigDecimal goes through Java serialization, which keeps its scale; the reader casts
            // it back to BigDecimal.
            dest.writeSerializable(min)
            dest.writeSerializable(max)
        }
        override fun describeContents() = 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                override fun createFromParcel(parcel: Parcel) = Price(parcel.readString()!!, parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal)
                override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isChecked) 1 else 0)

        dest.writeInt(categories.size)
        // Nested writeToParcel is called directly rather than through writeParcelable, so no class
        // name is written, and the reader must call the matching CREATOR directly.
        categories.forEach { it.writeToParcel(dest, 0 ) }

        dest.writeInt(weights.size)
        weights.forEach { it.writeToParcel(dest, 0 ) }

        dest.writeInt(prices.size)
        prices.forEach { it.writeToParcel(dest, 0 ) }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerConfig> = object : Parcelable.Creator<SellerConfig> {
            override fun createFromParcel(parcel: Parcel): SellerConfig {
                // Any nonzero int reads as true, which matches the 1 or 0 written above.
                val isOptional  = parcel.readInt() != 0
                val isChecked  = parcel.readInt() != 0

                val categoriesCount = parcel.readInt()
                // The count comes first. A count of 0 gives an empty list, and each element
                // consumes exactly the fields Category wrote.
                val categories = (0 until categoriesCount).map { Category.CREATOR.createFromParcel(parcel) }

                val weightsCount = parcel.readInt()
                val weights = (0 until weightsCount).map { Weight.CREATOR.createFromParcel(parcel) }

                val pricesCount = parcel.readInt()
                val prices = (0 until pricesCount).map { Price.CREATOR.createFromParcel(parcel) }

                // Arguments are passed in the order the values were read, which is the order
                // writeToParcel wrote them.
                return SellerConfig(isOptional, isChecked, categories, weights, prices)
            }

            override fun newArray(size: Int) = arrayOfNulls<SellerConfig>(size)
        }
    }
}
