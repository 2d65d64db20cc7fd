/*
 * Declares the remote posting operations as suspend calls, covering category and city lookup,
 * previewing, posting and image upload; only getPostingUrl is a plain call.
 */
package com.syletia.posting

import com.syletia.olx.posting.OfferPosting
import com.syletia.olx.posting.models.DeliveryAvailableResponse
import com.syletia.posting.domain.ProgressListener

interface PostingApi2 {

    suspend fun getCategorySuggestions(
        query: String
    ): CategorySuggestions

    /**
     * Every argument has a default, so callers may pass only the coordinates or only the query.
     */
    suspend fun getCitySuggestion(
        query: String? = null,
        isAdding: Boolean = false,
        longitude: Double? = null,
        latitude: Double? = null
    ): GeoEncoderAutocompleteResponse

    suspend fun getUser(): User

    /**
     * postAdPreview and postAd take the caller-built body and return the same response type.
     */
    suspend fun postAdPreview(
        country: String,
        map: Map<String, Any>
    ): AdsPostResponse

    suspend fun postAd(
        id: String?,
        map: Map<String, Any>
    ): AdsPostResponse

    suspend fun getCategoryParameters(
        categoryId: String
    ): CategoryParameters

    /**
     * Progress of the byte upload is reported through the given listener.
     */
    suspend fun uploadImage(
        bytes: ByteArray,
        countryCode: String,
        listener: ProgressListener
    ): ApolloTempFileResponse

    suspend fun getAd(
        id: String
    ): OfferPosting

    suspend fun isDeliveryAvailable(
        categoryId: String
    ): DeliveryAvailableResponse

    fun getPostingUrl(countryCode: String): String
}
