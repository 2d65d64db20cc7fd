/*
 * Serializable review payload: a list of entries, each carrying one show flag.
 */
package com.norravia.common.misc.sellerreputation.reviews

import kotlinx.serialization.Serializable

@Serializable
data class ReviewShowResponse(val body: List<Content>){

    @Serializable
    data class Content(val show: Boolean)
}
