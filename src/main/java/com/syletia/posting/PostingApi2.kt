package com.syletia.posting

import com.syletia.olx.posting.OfferPosting
import com.syletia.olx.posting.models.DeliveryAvailableResponse
import com.syletia.posting.domain.ProgressListener

/**
 * All calls except getPostingUrl suspend and must run inside a coroutine.
 */
interface PostingApi2 {

    suspend fun getCategorySuggestions(
        text: String?
    ): CategorySuggestions

    /**
     * The defaults allow a lookup by text alone or by coordinates with isCurrentLocation set.
     */
    suspend fun getCitySuggestion(
        locationName: String? = null,
        isCurrentLocation: Boolean = false,
        latitude: Double? = null,
        longitude: Double? = null
    ): GeoEncoderAutocompleteResponse

    suspend fun getUser(): User

    /**
     * postAd and editAd take the caller-built url and body and return the same response type.
     */
    suspend fun postAd(
        url: String,
        body: Map<String, Any>
    ): AdsPostResponse

    suspend fun editAd(
        url: String,
        body: Map<String, Any>
    ): AdsPostResponse

    suspend fun getCategoryParameters(
        categoryId: String
    ): CategoryParameters

    suspend fun uploadImage(
        image: ByteArray,
        imageName: String,
        listener: ProgressListener
    ): ApolloTempFileResponse

    suspend fun getOfferPosting(
        adId: String
    ): OfferPosting

    suspend fun getDeliveryAvailable(
        locationId: String
    ): DeliveryAvailableResponse

    /**
     * Returns synchronously without suspending.
     */
    fun getPostingUrl(adId: String): String
}
