/*
 * Serializable city with an id, a name and its post offices.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class City(
    val id: String,
    val name: String,
    val offices: List<PostOffice>
)
