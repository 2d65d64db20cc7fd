/*
 * Decodes the JSON field "data" as a payment list, which stays null when the field is absent.
 */
package pl.velvolin.app.statistics.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.data.statistics.PaymentDataResponse

@Serializable
class StatisticsPaidFeatureResponse(
    @SerialName("data")
    val paymentData: List<PaymentDataResponse>? = null
)
