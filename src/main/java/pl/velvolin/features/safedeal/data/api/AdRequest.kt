/*
 * Serializable request body with an enabled flag, off by default, and an optional weight.
 */
package pl.velvolin.features.safedeal.data.api

import kotlinx.serialization.Serializable

@Serializable
class AdRequest(
    val enabled: Boolean = false,
    val weight: Int? = null
)
