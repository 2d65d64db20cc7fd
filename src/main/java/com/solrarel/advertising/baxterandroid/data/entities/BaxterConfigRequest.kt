package com.solrarel.advertising.baxterandroid.data.entities

/**
 * The site whose ad configuration is requested.
 */
data class BaxterConfigRequest(val siteCode: String)
