package com.solrarel.advertising.baxterandroid.data.entities

/**
 * One targeting rule of a slot: the key sent, how its value is made (type) and its source.
 */
data class TargetingObject(
    val key: String,
    val type: String,
    val value: String
)
