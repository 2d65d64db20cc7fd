/*
 * Contract for the posting flow: category suggestions and parameters, ad preview and posting,
 * photo upload, building an Adding and location lookup. Methods marked
 * @Throws(InterruptedException::class) declare that checked exception for Java callers. In
 * PostingDataProviderImpl these are exactly the methods that block through runBlocking, while
 * getThumbnailUrl, sendAdAction and sendAdActionSimple carry no such mark.
 */
package com.syletia.olx.posting

import com.syletia.posting.AddAdResponse
import com.syletia.posting.Parameter
import com.syletia.posting.PreviewAdResponse
import com.syletia.posting.SuggestedCategory
import com.syletia.posting.domain.ProgressListener
import com.syletia.posting.models.BaseResponse
import com.syletia.posting.models.PhotoUploadResponse
import com.syletia.posting.models.i2.adding.Adding
import pl.norravia.location.LocationDetails

interface PostingService {
    @Throws(InterruptedException::class)
    fun getCategorySuggestions(title: String): List<SuggestedCategory>
    @Throws(InterruptedException::class)
    fun getParameters(categoryId: String): List<Parameter>
    @Throws(InterruptedException::class)
    fun previewAd(parameters: Map<String, String>): PreviewAdResponse
    @Throws(InterruptedException::class)
    fun postAd(token: String, parameters: Map<String, String>): AddAdResponse
    @Throws(InterruptedException::class)
    fun uploadPhoto(imagePath: String, secured: Boolean, uploadHost:String, riakKey: String?, riakBucket: String?, progressCallback: ProgressListener): PhotoUploadResponse

    /**
     * In the implementation an adId of empty or 0 starts a new ad instead of loading one.
     */
    @Throws(InterruptedException::class)
    fun createAdding(adId: String, token: String): Adding

    fun sendAdAction(adId: Int?, action: String, priceOfr: Int?,  message: String, token: String) : BaseResponse
    /**
     * In the implementation the first argument goes to getPostingUrl as a country code, and the
     * second becomes the file name in the path.
     */
    fun getThumbnailUrl(imageUrl: String, size: String, width: Int, height: Int): String
    @Throws(InterruptedException::class)
    fun findLocationsAround(latitude: Double, longitude: Double): List<LocationDetails>
    @Throws(InterruptedException::class)
    fun findLocations(latitude: Double, longitude: Double): List<LocationDetails>
    /**
     * In the implementation autocomplete reaches the client as isAdding.
     */
    @Throws(InterruptedException::class)
    fun searchLocations(query: String, autocomplete: Boolean): List<LocationDetails>
    fun sendAdActionSimple(adId: String, action: String, message: String, token: String) : BaseResponse
}
