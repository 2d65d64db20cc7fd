package com.solrarel.advertising.baxterandroid.data.entities

import kotlinx.serialization.Serializable

/**
 * Where ads of a slot stand in a list: first at [firstPosition], then every [frequency] items,
 * up to [lastPosition].
 */
@Serializable
data class IntervalObject(
    val firstPosition: Int? = null,
    val frequency: Int? = null,
    val lastPosition: Int? = null
)
