/*
 * Implements PostingService over the PostingApi2 client and turns its replies into the i2 models
 * the posting flow uses. Apart from getThumbnailUrl and the two ad-action methods, every method
 * wraps its client calls in runBlocking, so the calling thread waits for the reply. Form fields
 * arrive as a flat i2 map and pass through i2PreviewRequestToV1 before preview or posting. Photos
 * are decoded and re-encoded as JPEG before upload, and category parameters may gain a courier
 * checkbox depending on two delivery checks.
 */
package com.syletia.olx.posting

import android.graphics.Bitmap
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.olx.posting.domain.BitmapLoader
import com.syletia.olx.posting.mappers.createAdding as toAdding
import com.syletia.olx.posting.mappers.toLocation
import com.syletia.posting.AddAdResponse
import com.syletia.posting.ApolloTempFileResponse
import com.syletia.posting.CategorySuggestions
import com.syletia.posting.Parameter
import com.syletia.posting.PostingApi2
import com.syletia.posting.PreviewAdResponse
import com.syletia.posting.SuggestedCategory
import com.syletia.posting.domain.ProgressListener
import com.syletia.posting.models.BaseResponse
import com.syletia.posting.models.PhotoUploadResponse
import com.syletia.posting.models.i2.adding.Adding
import com.syletia.posting.toI2
import com.syletia.posting.toI2AddResponse
import com.syletia.posting.toParameters
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import pl.norravia.location.LocationDetails

// Converts an i2 request with keys like data[field][sub] into the v1 request structure.
fun i2PreviewRequestToV1(i2Request: MutableMap<String, String>): Map<String, Any> {
    // Fields named here are copied to the top of the v1 map as they are, even when empty.
    val topLevelAttributes = listOf("title", "category_id", "zoom",
        "latitude", "longitude", "private_business", "district_id",
        "description", "city_id", "person", "phone", "courier")
    // Fields named here are dropped.
    val ignoredFields = listOf("newsletter", "accurate_location", "region_id",
        "map_zoom", "apollo_image_order", "riak_key", "email")

    val output = mutableMapOf<String, Any>()
    val params = mutableMapOf<String, Any>()
    // Captures each [segment]: data[price][1] yields [price] and [1], and the unbracketed data
    // prefix is not matched.
    val paramsKeysPattern = Regex("\\[([^\\[\\]]+)]")
    // The input map is changed in place, and postAd and previewAd hand in a fresh copy from
    // toMutableMap. A plain delivery_paid_by gets an index, so it ends up nested as
    // {delivery_paid_by: {0: value}} under parameters.
    var movedValue = i2Request["data[delivery_paid_by]"]
    if (movedValue != null) {
        i2Request["data[delivery_paid_by][0]"] = movedValue
        i2Request.remove("data[delivery_paid_by]")
    }
    // sms_phone is renamed to phone, which is a top-level field; if both keys are present, the
    // sms_phone value wins.
    movedValue = i2Request["data[sms_phone]"]
    if (movedValue != null) {
        i2Request["data[phone]"] = movedValue
        i2Request.remove("data[sms_phone]")
    }

    i2Request.forEach { (key, value) ->
        // bracketed segments of the key, without the brackets
        val nesting = paramsKeysPattern.findAll(key)
            .map { it.value.replace("[", "").replace("]", "") }
            .toList()
        // A key with no bracketed segment makes first() throw NoSuchElementException, so every key
        // needs at least one [..] part.
        var result = nesting.first()
        // map_lon and map_lat are stored as the top-level longitude and latitude.
        result = if (result == "map_lon") "longitude" else if (result == "map_lat") "latitude" else result
        if (result in topLevelAttributes) {
            output[result] = value
        } else if (result in ignoredFields) {
            // ignored field
        } else if (result == "apollo_images") {
            // images are space separated, each as "id,rotation,width,height"
            if (value.isNotEmpty()) {
                // For a1,0,800,600 b2,90,640,480 this gives two maps, the first {id: a1, filename:
                // a1, rotation: 0, width: 800, height: 600}. An entry with fewer than four comma
                // parts throws IndexOutOfBoundsException.
                val imageEntries = value.split(" ")
                val images = imageEntries.map { apollo ->
                    val parts = apollo.split(",")
                    mapOf("id" to parts[0], "filename" to parts[0], "rotation" to parts[1], "width" to parts[2], "height" to parts[3])
                }
                output["images"] = images
            }
        } else {
            // Every other key becomes a parameter. Each segment loses a param_ prefix; every
            // segment before the last picks or creates a map held directly under params, and the
            // last segment is left in finalKey. For data[param_state] this gives iter = params and
            // finalKey = state; for data[price][1] it gives iter = params[price] and finalKey = 1.
            var iter = params
            var finalKey = result
            nesting.forEach {
                finalKey = it.replace("param_", "")
                if (nesting.last() != it) {
                    if (!params.containsKey(finalKey)) {
                        iter = mutableMapOf()
                        params[finalKey] = iter
                    } else {
                        iter = params[finalKey] as? MutableMap<String, Any> ?: mutableMapOf()
                    }
                }
            }
            // Price segment 0 holds a choice: a value such as exchange becomes the flag {exchange:
            // 1}, while the literal price or an empty value adds nothing.
            if (result == "price" && finalKey == "0") {
                if (value != "price" && value.isNotEmpty()) {
                    iter[value] = "1"
                }
            } else {
                // Segment 2 only marks the price as arranged when it is non-empty; its own text is
                // not kept.
                if (result == "price" && finalKey == "2") {
                    if (value.isNotEmpty()) {
                        iter["arranged"] = "1"
                    }
                } else {
                    // Segment 3 is stored under the name currency by the generic write below.
                    if (result == "price" && finalKey == "3") {
                        finalKey = "currency"
                    }
                    // Segment 1 carries the amount, so data[price][1]=100 ends as {price: {price:
                    // 100}}.
                    if (result == "price" && finalKey == "1") {
                        if (value.isNotEmpty()) {
                            iter["price"] = value
                        }
                    } else {
                        // Empty values are never written in this branch.
                        if (value.isNotEmpty()) {
                            iter[finalKey] = value
                        }
                    }
                }
            }
        }
    }
    // parameters is always present, and is an empty map when no field reached the parameter
    // branch.
    output["parameters"] = params
    return output
}

/**
 * Only the URL and id come from the response; slot and status are fixed, and uploadPhoto sets
 * width and height afterwards.
 */
internal fun ApolloTempFileResponse.toDomain(): PhotoUploadResponse {
    return PhotoUploadResponse(
        slot = "0",
        url = this.links.url,
        apolloId = this.data.attributes.id,
        status = "ok"
    )
}

internal fun CategorySuggestions.toDomain(): List<SuggestedCategory> {
    val result = mutableListOf<SuggestedCategory>()
    for (suggestion in this.suggestions) {
        // A path [Home, Garden] with name Tools gives the tree [Home, Garden, Tools].
        val categoryTree = suggestion.path.map { it.name }+ suggestion.name
        val suggestedCategory = SuggestedCategory(suggestion.id, suggestion.name, categoryTree)
        // initialize() runs on each suggestion before it is added, and the server's order is kept.
        suggestedCategory.initialize()
        result.add(suggestedCategory)
    }
    return result
}

class PostingDataProviderImpl(
    private val isNewApi: Boolean,
    private val courierLabel: String,
    private val v1KtorService: PostingApi2,
    private val siteCode: String,
    private val dispatchers: DispatcherProvider,
    private val apiVersion: Int,
    private val isModernDeliveryAvailable: () -> Boolean
) : PostingService {

    /**
     * The user is always fetched first. An empty or 0 adId starts a new ad from an OfferPosting
     * with three null arguments; otherwise the ad is loaded, and any failure is printed and
     * rethrown to the caller.
     */
    override fun createAdding(adId: String, token: String): Adding = runBlocking {
        val user = v1KtorService.getUser()
        if (adId == "" || adId == "0") {
            return@runBlocking toAdding(user, OfferPosting(null, null, null), isNewApi, apiVersion)
        }
        val adding = try {
            val offer = v1KtorService.getAd(adId)
            toAdding(user, offer, isNewApi, apiVersion)
        } catch (e: Exception) {
            print(e)
            throw e
        }
        return@runBlocking adding
    }

    override fun uploadPhoto(
        filePath: String,
        secured: Boolean,
        uploadHost: String,
        riakKey: String?,
        riakBucket: String?,
        listener: ProgressListener
    ): PhotoUploadResponse = runBlocking {
        val file = File(filePath)
        val fileSize = file.length()
        val size = BitmapLoader.getImageSize(filePath)

        var w = size.first
        var h = size.second

        // Large images take this path: at least 5 MiB (5,242,880 bytes), or wider or taller than
        // 1000 px. Here w and h take the decoded bitmap's size instead of the file's size, and a
        // null bitmap leaves both at 0.
        val byteArray: ByteArray? = if (fileSize >= 5 * 1024 * 1024 || size.first > 1000 || size.second > 1000) {
            val bitmap = BitmapLoader.loadWithRotation(filePath, 1000, 1000, true).first
            val outStream = ByteArrayOutputStream()
            w = bitmap?.width ?: 0
            h = bitmap?.height ?: 0
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, outStream)
            val byteArray = outStream.toByteArray()
            bitmap?.recycle()
            byteArray
        } else {
            null
        }

        // Smaller images are still decoded and re-encoded as JPEG at quality 95, but w and h keep
        // the size read by getImageSize.
        val res = if (byteArray != null) {
            v1KtorService.uploadImage(byteArray, siteCode, listener)
        } else {
            // The initial bytes are never sent: a failure to load the image is rethrown below.
            var byteArray = byteArrayOf(0, 0, 0, 0)
            try {
                val bitmap = BitmapLoader.loadWithRotation(filePath, 1000, 1000).first
                    ?: throw IOException("Image cannot be decoded")
                val outStream = ByteArrayOutputStream()
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, outStream)
                byteArray = outStream.toByteArray()
                bitmap?.recycle()
            } catch (exception: Exception) {
                // an image that cannot be read is not uploaded
                throw exception
            }
            v1KtorService.uploadImage(byteArray, siteCode, listener)
        }

        val photoUploadResponse = res.toDomain()
        photoUploadResponse.width = w
        photoUploadResponse.height = h
        // Progress is reported once, after the upload, as fileSize of fileSize, using the original
        // file length even when re-encoded bytes were sent.
        listener.onProgress(fileSize, fileSize)
        return@runBlocking photoUploadResponse
    }

    override fun getThumbnailUrl(countryCode: String, filename: String, width: Int, height: Int): String {
        return "https://${v1KtorService.getPostingUrl(countryCode)}/v1/files/$filename/image;s=${width}x${height}"
    }

    override fun getCategorySuggestions(query: String): List<SuggestedCategory> = runBlocking {
        v1KtorService.getCategorySuggestions(query).toDomain()
    }

    /**
     * The v1 body is built from a copy of fields; a null reply becomes a default AddAdResponse
     * instead of an error.
     */
    override fun postAd(adId: String, fields: Map<String, String>): AddAdResponse = runBlocking {
        val map = i2PreviewRequestToV1(fields.toMutableMap())
        return@runBlocking (v1KtorService.postAd(adId, map))?.let { it.toI2AddResponse() } ?: AddAdResponse()
    }

    /**
     * Same coordinate lookup as findLocations but with isAdding = false; a null reply gives an
     * empty list.
     */
    override fun findLocationsAround(latitude: Double, longitude: Double): List<LocationDetails> {
        return runBlocking {
            return@runBlocking (v1KtorService.getCitySuggestion(isAdding = false, longitude = longitude, latitude = latitude))?.let {
                it.toI2()
            }?.map { it.toLocation() } ?: emptyList()
        }
    }

    /**
     * The interface's autocomplete flag is passed on as isAdding.
     */
    override fun searchLocations(query: String, isAdding: Boolean): List<LocationDetails> {
        return runBlocking {
            return@runBlocking (v1KtorService.getCitySuggestion(query = query, isAdding = isAdding))?.let {
                it.toI2()
            }?.map { it.toLocation() } ?: emptyList()
        }
    }

    /**
     * Unlike postAd, the preview is sent with siteCode rather than an ad id; a null reply gives a
     * default PreviewAdResponse.
     */
    override fun previewAd(fields: Map<String, String>): PreviewAdResponse = runBlocking {
        val map = i2PreviewRequestToV1(fields.toMutableMap())
        return@runBlocking (v1KtorService.postAdPreview(siteCode, map))?.let { it.toI2() } ?: PreviewAdResponse()
    }

    /**
     * Coordinate lookup with isAdding = true; a null reply gives an empty list.
     */
    override fun findLocations(latitude: Double, longitude: Double): List<LocationDetails> =
        runBlocking {
            return@runBlocking (v1KtorService.getCitySuggestion(isAdding = true, longitude = longitude, latitude = latitude))?.let {
                it.toI2()
            }?.map { it.toLocation() } ?: emptyList()
        }

    override fun sendAdAction(firstNumber: Int?, firstText: String, secondNumber: Int?, secondText: String, apolloId: String): BaseResponse {
        return BaseResponse("ok", null, null)
    }

    override fun sendAdActionSimple(adId: String, action: String, actionLabel: String, apolloId: String): BaseResponse {
        return BaseResponse("ok", null, null)
    }

    /**
     * Blocks on the io dispatcher; a missing category yields an empty list, not null.
     */
    override fun getParameters(categoryId: String): List<Parameter> = runBlocking(dispatchers.io()) {
       internalGetCategoryParameters(categoryId) ?: emptyList()
    }

    /**
     * A null or empty categoryId returns null without a request. The courier checkbox is added
     * only when modern delivery is off and the classic check for this category passes, so each
     * call adds at most one.
     */
    private suspend fun internalGetCategoryParameters(categoryId: String?): List<Parameter>? {
        if (categoryId.isNullOrEmpty()) return null
        val result = v1KtorService.getCategoryParameters(categoryId)
        val resultList = result.toParameters(categoryId)
        if (isModernDeliveryAvailable().not()) {
            if (isClassicDeliveryAvailable(categoryId)) {
                return resultList + createCourierParameter(categoryId)
            }
        }
        return resultList
    }

    /**
     * True only when the response has data and its isAvailable is true; missing data counts as
     * unavailable.
     */
    private fun isClassicDeliveryAvailable(categoryId: String): Boolean = runBlocking {
        val response = v1KtorService.isDeliveryAvailable(categoryId)
        response.data?.isAvailable == true
    }

    /**
     * Builds a checkbox tied to this one category, keyed courier and labelled with courierLabel.
     * The arguments are positional in ParameterDefinition's order, and courier is also in the
     * top-level list of i2PreviewRequestToV1.
     */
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
