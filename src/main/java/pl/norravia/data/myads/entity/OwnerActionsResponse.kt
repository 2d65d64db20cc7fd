/*
 * Decodes a single ad nested under a "data" key in JSON.
 */
package pl.norravia.data.myads.entity

import kotlinx.serialization.Serializable

@Serializable
internal class OwnerActionsResponse(
    val data: MyAdResponse
)
