/*
 * Decodes a sent delivery's answer; an absent errors key leaves errors null.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.Serializable

@Serializable
class DeliveryPostResultResponse(val errors: Map<String, String>? = null)

fun DeliveryPostResultResponse.mapToDomain() = DeliveryPostResult(errors)
