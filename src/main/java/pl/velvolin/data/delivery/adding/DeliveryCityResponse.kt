/*
 * Decodes a suggested delivery city. Missing courier or door_to_door keys read as false, and
 * mapToDomain passes points on unchanged as deliveryPoints.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeliveryCityResponse(
    val id: String? = null,
    val label: String? = null,
    val value: String? = null,
    val points: List<DeliveryPoint>? = null,
    val courier: Boolean = false,
    @SerialName("door_to_door") val doorToDoor: Boolean = false,
)

fun DeliveryCityResponse.mapToDomain() = DeliveryCity(id, label, value, points, courier, doorToDoor)
