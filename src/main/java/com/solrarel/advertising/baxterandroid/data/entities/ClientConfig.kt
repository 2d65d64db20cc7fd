/*
 * Holds client setup: base URL and site code, plus optional path, headers, experiments and flags.
 */
package com.solrarel.advertising.baxterandroid.data.entities

data class ClientConfig(
    val baseUrl: String,
    val urlPath: String? = null,
    val siteCode: String,
    val headers: Map<String, String>? = null,
    val experiments: List<String> = emptyList(),
    val logging: Boolean = false,
    val debugMode: Boolean = false
)
