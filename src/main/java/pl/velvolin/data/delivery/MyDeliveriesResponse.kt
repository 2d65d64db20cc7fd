package pl.velvolin.data.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page of the i2 delivery list; next_page_url is the full address of the following page.
 */
@Serializable
class MyDeliveriesResponse(
    val deliveries: List<DeliveryResponse> = emptyList(),
    @SerialName("next_page_url") val nextPageUrl: String? = null,
    val total: Int = 0,
)

fun MyDeliveriesResponse.mapToDomain() = MyDeliveries(deliveries.map { it.mapToDomain() }, nextPageUrl, total)
