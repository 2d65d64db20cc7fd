/*
 * Holds a delivery's full price and how it is split between sender and receiver. applyPrice
 * computes the full price from a PriceDefinition, and setDivision, setAllToSender and
 * setAllToReceiver set the ratio. Each of these calls recalculate whenever it changes a value;
 * recalculate derives both shares and then notifies the listener if one is set. The parcel holds
 * the three prices and then the ratio, and the Creator reads them back in constructor order; the
 * listener is not parceled.
 */
package pl.velvolin.delivery.fragment

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.delivery.adding.PriceDefinition
import java.text.DecimalFormat
import kotlin.math.roundToLong

class PriceDivision : Parcelable {
    /**
     * Pattern "0.00" always prints exactly two fraction digits with no grouping; the decimal
     * separator comes from the default locale.
     */
    private val decimalFormat = DecimalFormat("0.00")
    private var divisionRatio = 0.0
    var fullPrice = 0.0
        private set
    var senderPrice = 0.0
        private set
    var receiverPrice = 0.0
        private set

    /**
     * Shares passed in are stored as they are and are not recomputed from the ratio until the next
     * recalculate. The no-argument form sets everything to zero.
     */
    @JvmOverloads
    constructor(
        fullPrice: Double = 0.0,
        senderPrice: Double = 0.0,
        receiverPrice: Double = 0.0,
        senderReceiverDivisionRatio: Double = 0.0
    ) {
        this.fullPrice = fullPrice
        this.senderPrice = senderPrice
        this.receiverPrice = receiverPrice
        divisionRatio = senderReceiverDivisionRatio
    }

    interface Listener {
        fun onPricesChanged(fullPrice: Double, senderPrice: Double, receiverPrice: Double)
    }

    private var listener: Listener? = null

    // The receiver's share is the ratio of the full price, the sender pays the rest.
    private fun recalculate() {
        // Example: a full price of 25.00 at ratio 0.3 gives the receiver 7.50 and the sender
        // 17.50. The sender's share is the remainder and is not rounded separately.
        val receiverPrice = roundToCents(fullPrice * divisionRatio)
        this.receiverPrice = receiverPrice
        val senderPrice = fullPrice - receiverPrice
        this.senderPrice = senderPrice

        if (listener != null) {
            listener!!.onPricesChanged(fullPrice, senderPrice, receiverPrice)
        }
    }

    private fun roundToCents(value: Double): Double {
        // Rounds to the nearest cent through roundToLong; for example, 2.3456 becomes 234.56,
        // which rounds to 235 and returns 2.35.
        return (value * 100).roundToLong() / 100.0
    }

    private fun setDivisionRatio(senderReceiverDivisionRatio: Double) {
        divisionRatio = senderReceiverDivisionRatio
        recalculate()
    }

    fun formatWithComma(value: Double): String {
        // In locales that use a comma decimal separator this returns the dot form, e.g. "12,50"
        // becomes "12.50"; formatPlain keeps the locale's separator.
        return decimalFormat.format(value).replace(",", ".")
    }

    fun formatPlain(value: Double): String {
        return decimalFormat.format(value)
    }

    /**
     * Does nothing when the definition or its price is null. The base is price.value, or 0 when
     * that is null. With cash on delivery, it adds cdPercentWithoutDiscount percent of the COD
     * amount, reduced by the discount percent, and then it adds ocPercent of the declared value.
     * Example: value 10, cd 2%, COD 100, discount 50%, oc 1%, declared 200 gives 10 + 1.00 + 2.00
     * = 13.00.
     */
    fun applyPrice(
        priceDefinition: PriceDefinition?,
        cashOnDeliveryValue: Double,
        cashOnDelivery: Boolean,
        declaredValue: Double
    ) {
        val price = priceDefinition?.price
        if (price != null) {
            var decimalFullPrice = if (price.value != null) java.lang.Double.valueOf(price.value!!.toDouble()) else 0.0
            if (cashOnDelivery) {
                decimalFullPrice += roundToCents(roundToCents(price.cdPercentWithoutDiscount / 100.0 * cashOnDeliveryValue) * (1.0 - price.discount / 100.0))
            }
            fullPrice = roundToCents(decimalFullPrice + roundToCents(price.ocPercent * declaredValue / 100))
            recalculate()
        }
    }

    fun setDivision(currentDivision: Int, maxDivision: Int) {
        // Ratio is currentDivision divided by maxDivision, so 3 of 10 gives 0.3. maxDivision must
        // be nonzero, or the ratio is not a finite number.
        setDivisionRatio(currentDivision.toDouble() / maxDivision)
    }

    /**
     * Pass null to stop updates; the listener is called synchronously from inside recalculate.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setAllToSender() {
        setDivisionRatio(1.0)
    }

    fun setAllToReceiver() {
        setDivisionRatio(0.0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(fullPrice)
        parcel.writeDouble(senderPrice)
        parcel.writeDouble(receiverPrice)
        parcel.writeDouble(divisionRatio)
    }

    class Creator : Parcelable.Creator<PriceDivision> {
        override fun createFromParcel(parcel: Parcel): PriceDivision {
            return PriceDivision(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PriceDivision?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceDivision> = Creator()
    }
}
