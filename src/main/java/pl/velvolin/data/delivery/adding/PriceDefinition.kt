package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A delivery's price, or the errors that kept it from being priced (field name -> message).
 */
@Parcelize
class PriceDefinition(val price: Price?, val errors: Map<String, String>?) : Parcelable {

    /**
     * value is the base price; cash on delivery adds cdPercentWithoutDiscount of the collected
     * amount less discount percent, insurance adds ocPercent of the declared value.
     */
    @Parcelize
    @Serializable
    class Price(
        val value: String? = null,
        @SerialName("cd_percent_without_discount") val cdPercentWithoutDiscount: Double = 0.0,
        val discount: Double = 0.0,
        @SerialName("oc_percent") val ocPercent: Double = 0.0,
    ) : Parcelable
}
