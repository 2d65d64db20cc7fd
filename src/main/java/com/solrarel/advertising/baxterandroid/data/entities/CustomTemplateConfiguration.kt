/*
 * Serializable template reference with a required id and type string.
 */
package com.solrarel.advertising.baxterandroid.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class CustomTemplateConfiguration(
    val id: String,
    val type: String
)
