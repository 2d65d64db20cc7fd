/*
 * Decodes a suggested street or quarter and maps it field for field to DeliveryAddress.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.Serializable

@Serializable
class DeliveryAddressResponse(val id: String? = null, val label: String? = null)

fun DeliveryAddressResponse.mapToDomain() = DeliveryAddress(id, label)
