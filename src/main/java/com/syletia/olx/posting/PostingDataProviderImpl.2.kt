package com.syletia.olx.posting

import android.graphics.Bitmap
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.olx.posting.domain.BitmapLoader
import com.syletia.olx.posting.mappers.createAdding
import com.syletia.olx.posting.mappers.toLocation
import com.syletia.posting.AddAdResponse
import com.syletia.posting.AdPostingMapper
import com.syletia.posting.LocationAutocompleteMapper
import com.syletia.posting.Parameter
import com.syletia.posting.PostingApi2
import com.syletia.posting.PreviewAdResponse
import com.syletia.posting.SuggestedCategory
import com.syletia.posting.toParameters
import com.syletia.posting.domain.ProgressListener
import com.syletia.posting.models.BaseResponse
import com.syletia.posting.models.PhotoUploadResponse
import com.syletia.posting.models.i2.adding.Adding
import kotlinx.coroutines.runBlocking
import pl.norravia.location.LocationDetails
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Each service method blocks the calling thread with runBlocking until the PostingApi2 call
 * finishes.
 */
class PostingDataProviderImpl(
    private val isNewApi: Boolean,
    private val courierLabel: String,
    private val v1KtorService: PostingApi2,
    private val siteCode: String,
    private val dispatchers: DispatcherProvider,
    private val apiVersion: Int,
    private val isModernDeliveryAvailable: () -> Boolean
) : PostingService {

    override fun getEditAdDetails(adId: String, text: String?): Adding = runBlocking {
        val user = v1KtorService.getUser()
        // An empty id or "0" yields a blank Adding for a new ad, but the user is still fetched
        // first.
        if (adId == "" || adId == "0") {
            return@runBlocking createAdding(user, OfferPosting(null, null, null), isNewApi, apiVersion)
        }
        val adding = try {
            val offer = v1KtorService.getOfferPosting(adId)
            createAdding(user, offer, isNewApi, apiVersion)
        } catch (e: Exception) {
            print(e)
            throw e
        }
        return@runBlocking adding
    }

    override fun uploadImage(
        filePath: String,
        flag: Boolean,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        listener: ProgressListener
    ): PhotoUploadResponse = runBlocking {
        val file = File(filePath)
        val fileSize = file.length()
        val size = BitmapLoader.getImageSize(filePath)

        var w = size.first
        var h = size.second

        // Images of 5 MiB (5,242,880 bytes) or more, or wider or taller than 1000 px, are decoded
        // scaled into 1000x1000 bounds and re-encoded here; smaller images take the other branch.
        val byteArray: ByteArray? = if (fileSize >= 5 * 1024 * 1024 || size.first > 1000 || size.second > 1000) {
            val bitmap = BitmapLoader.loadWithRotation(filePath, 1000, 1000, true).first
            val outStream = ByteArrayOutputStream()
            // The reported size is that of the decoded bitmap, not of the file, and becomes 0 when
            // decoding yields no bitmap.
            w = bitmap?.width ?: 0
            h = bitmap?.height ?: 0
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, outStream)
            val byteArray = outStream.toByteArray()
            bitmap?.recycle()
            byteArray
        } else {
            null
        }

        val res = if (byteArray != null) {
            v1KtorService.uploadImageBytes(byteArray, siteCode, listener)
        } else {
            // Four zero bytes are sent if loading throws before the array is replaced.
            var byteArray = byteArrayOf(0, 0, 0, 0)
            try {
                val bitmap = BitmapLoader.loadWithRotation(filePath, 1000, 1000).first
                val outStream = ByteArrayOutputStream()
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, outStream)
                byteArray = outStream.toByteArray()
                bitmap?.recycle()
            } catch (exception: Exception) {
                // the placeholder bytes are uploaded when the image cannot be read
            }
            v1KtorService.uploadImageBytes(byteArray, siteCode, listener)
        }

        val photoUploadResponse = res.toPhotoUploadResponse()
        photoUploadResponse.width = w
        photoUploadResponse.height = h
        // Progress is marked complete using the file size on disk, even when fewer re-encoded
        // bytes were uploaded.
        listener.onProgress(fileSize, fileSize)
        return@runBlocking photoUploadResponse
    }

    override fun getThumbnailUrl(countryCode: String, filename: String, width: Int, height: Int): String {
        // For example, width 200 and height 150 end the URL with "image;s=200x150".
        return "https://${v1KtorService.getPostingUrl(countryCode)}/v1/files/$filename/image;s=${width}x${height}"
    }

    override fun getCategoriesSuggestions(query: String): List<SuggestedCategory> = runBlocking {
        v1KtorService.getCategorySuggestions(query).toSuggestedCategories()
    }

    override fun postAd(adId: String?, fields: Map<String, String>): AddAdResponse = runBlocking {
        val map = i2PreviewRequestToV1(fields)
        // A null reply from editAd yields a default AddAdResponse rather than null.
        return@runBlocking (v1KtorService.editAd(adId, map))?.let { AdPostingMapper.toAddAdResponse(it) } ?: AddAdResponse()
    }

    override fun getCityScopeSuggestions(latitude: Double, longitude: Double): List<LocationDetails> {
        return runBlocking {
            // Unlike getCitySuggestions, this coordinate lookup passes searchForAdding = false.
            return@runBlocking (v1KtorService.getGeoEncoderAutocomplete(searchForAdding = false, longitude = longitude, latitude = latitude))?.let {
                LocationAutocompleteMapper.toLocationAutocompleteResponses(it)
            }?.map { it.toLocation() } ?: emptyList()
        }
    }

    override fun getCitySuggestion(query: String, isAdding: Boolean): List<LocationDetails> {
        return runBlocking {
            return@runBlocking (v1KtorService.getGeoEncoderAutocomplete(query = query, searchForAdding = isAdding))?.let {
                LocationAutocompleteMapper.toLocationAutocompleteResponses(it)
            }?.map { it.toLocation() } ?: emptyList()
        }
    }

    override fun postAdPreviewAd(fields: Map<String, String>): PreviewAdResponse = runBlocking {
        val map = i2PreviewRequestToV1(fields)
        return@runBlocking (v1KtorService.previewAd(category = null, fields = map))?.let { AdPostingMapper.toPreviewAdResponse(it) } ?: PreviewAdResponse()
    }

    override fun getCitySuggestions(latitude: Double, longitude: Double): List<LocationDetails> =
        runBlocking {
            return@runBlocking (v1KtorService.getGeoEncoderAutocomplete(searchForAdding = true, longitude = longitude, latitude = latitude))?.let {
                LocationAutocompleteMapper.toLocationAutocompleteResponses(it)
            }?.map { it.toLocation() } ?: emptyList()
        }

    override fun sendAdAction(firstNumber: Int?, firstText: String?, secondNumber: Int?, secondText: String?, apolloId: String): BaseResponse {
        return BaseResponse("ok", null, null)
    }

    override fun sendAdActionSimple(adId: String?, action: String?, actionLabel: String?, apolloId: String): BaseResponse {
        return BaseResponse("ok", null, null)
    }

    /**
     * The parameter request and the nested delivery check run on the IO dispatcher.
     */
    override fun getCategoryParameters(categoryId: String?): List<Parameter>? = runBlocking(dispatchers.io()) {
       internalGetCategoryParameters(categoryId)
    }

    private suspend fun internalGetCategoryParameters(categoryId: String?): List<Parameter>? {
        // A null or empty category id returns null without any request.
        if (categoryId.isNullOrEmpty()) return null
        val result = v1KtorService.fetchCategoryParameters(categoryId)
        val resultList = result.toParameters(categoryId)
        // The courier checkbox is appended only when modern delivery is off and the classic
        // delivery check reports the category as available.
        if (isModernDeliveryAvailable().not()) {
            val isResponse = isClassicDeliveryAvailable(categoryId)
            if (isResponse) {
                val parameters = resultList + createCourierParameter(categoryId)
                return parameters
            }
        }
        return resultList
    }

    private fun isClassicDeliveryAvailable(categoryId: String): Boolean = runBlocking {
        val response = v1KtorService.getDeliveryAvailable(categoryId)
        // A response without data counts as unavailable.
        response.data?.available == true
    }

    private fun createCourierParameter(categoryId: String): Parameter {
        return Parameter(
            listOf(categoryId),
            ParameterDefinition(
                "courier", null, mapOf("digits" to "false", "required" to "false"), false, null, null,
                "courier", "checkbox", "courier", "courier", courierLabel, true, true, true, 1000f,
                null, null, null, null, false, false
            )
        )
    }

    companion object {}
}
