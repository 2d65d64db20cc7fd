/*
 * Serializable pair of nullable bucket bounds, both defaulting to zero when omitted.
 */
package com.solrarel.advertising.baxterandroid.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class BucketOffset(
    val lowerBucket: Long? = 0,
    val upperBucket: Long? = 0
)
