/*
 * Decodes a delivery price or its errors; an absent key leaves that part null.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.Serializable

@Serializable
class PriceDefinitionResponse(val price: PriceDefinition.Price? = null, val errors: Map<String, String>? = null)

fun PriceDefinitionResponse.mapToDomain() = PriceDefinition(price, errors)
