/*
 * Decodes what the new delivery wizard offers. Missing services_options or package_dimensions
 * become empty lists, while a missing dependand_ads stays null. mapToDomain passes all three on.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NewDeliveryDefinitionResponse(
    @SerialName("dependand_ads") val dependandAds: List<AdDelivery>? = null,
    @SerialName("services_options") val servicesOptions: List<ServicesParamDefinition> = emptyList(),
    @SerialName("package_dimensions") val packageDimensions: List<PackageDimension> = emptyList(),
)

fun NewDeliveryDefinitionResponse.mapToDomain() = NewDeliveryDefinition(dependandAds, servicesOptions, packageDimensions)
