/*
 * Serializable buyer configuration holding the list of available cities.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyerConfig(
    val cities: List<City>
)
