/*
 * Wraps a Ktor HttpClient for an ad-posting backend: it reads the current user, ads, category
 * parameters, category and city suggestions and delivery availability, sends ad previews and ads,
 * and uploads images. Almost every request rebuilds its URL from the scheme, host, port and
 * encoded path of baseUrl, reads the body as a String and decodes it with a Json instance that
 * ignores unknown keys. Image uploads are the exception: they go to a per-country upload host and
 * carry a bearer token that is cached in apolloToken and refreshed when expired or rejected. Most
 * methods print and rethrow failures, while the city, preview and ad calls decode HTTP error
 * bodies as ordinary responses.
 */
package com.syletia.posting

import com.syletia.olx.posting.OfferPosting
import com.syletia.olx.posting.models.DeliveryAvailableResponse
import com.syletia.posting.domain.ProgressByteArrayContent
import com.syletia.posting.domain.ProgressListener
import com.syletia.posting.models.v1.UserResponse
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The default argument builds a client with null attributes, so defaultClient, and with it
 * attributes, is used only when null is passed explicitly for injectedClient.
 */
class PostingApi(
    private val baseUrl: String,
    private var injectedClient: HttpClient? = getDefaultHttpClient(null),
    attributes: HasAttributes? = null
): PostingApi2 {
    /**
     * Built on every construction, even when an injected client makes it unused.
     */
    private val defaultClient = getDefaultHttpClient(attributes)
    private val httpClient: HttpClient = injectedClient ?: defaultClient
    /**
     * ignoreUnknownKeys lets responses carry fields the models lack without failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // parts of baseUrl used to build the request urls
    private val scheme get() = Url(baseUrl).protocol
    /**
     * Each getter parses baseUrl again on every access; nothing is cached.
     */
    private val host get() = Url(baseUrl).host
    private val port get() = Url(baseUrl).port
    private val path get() = Url(baseUrl).encodedPath

    /**
     * Shared by every upload; uploadPhoto checks isInitialized before first use, so it is fetched
     * lazily on the first image upload.
     */
    private lateinit var apolloToken: ApolloTokenResponse.ApolloToken

    override suspend fun getCitySuggestion(query: String?, isAdding: Boolean, longitude: Double?, latitude: Double?): GeoEncoderAutocompleteResponse = try {
        val response = httpClient.get<String> {
            url {
                port = this@PostingApi.port
                protocol = scheme
                host = this@PostingApi.host
                encodedPath = this@PostingApi.path + "geo-encoder/location-autocomplete/"
                // Each of the three optional parameters is sent only when it is non-null; the
                // scope parameter is added only while adding.
                query?.let { parameters.append("query", it) }
                longitude?.let { parameters.append("longitude", it.toString()) }
                latitude?.let { parameters.append("latitude", it.toString()) }
                if(isAdding) parameters.append("scope", "posting")
            }
        }
        print("result: ${response}")
        json.decodeFromString(GeoEncoderAutocompleteResponse.serializer(), response)
    } catch (ex: ResponseException) {
        // Reads a single line of at most 1000 characters from the error body and decodes it as a
        // normal response, so an error body that does not fit the response schema makes the decode
        // throw from this catch.
        val errorMessage = ex.response.content.readUTF8Line(1000) ?: ""
        print("errorMessage: $errorMessage")
        json.decodeFromString(GeoEncoderAutocompleteResponse.serializer(), errorMessage)
    } catch (ex: Exception){
        print("exception: $ex")
        throw ex
    }

    override suspend fun getUser(): User = try {
        httpClient.get<String> {
            url {
                port = this@PostingApi.port
                protocol = scheme
                host = this@PostingApi.host
                encodedPath = this@PostingApi.path + "users/me"
            }
        }
            .run{
                // The wire model is converted to the domain User only after a successful decode.
                val result = json.decodeFromString(UserResponse.serializer(),this)
                print(result)
                result.toUser()
            }
    } catch (ex: Exception) {
            print(ex)
            throw ex
        }

    override suspend fun getAd(id: String): OfferPosting =
        try {
            val relativePath = "offers/$id/posting-view"
            httpClient.get<String> {
                url {
                    port = this@PostingApi.port
                    protocol = scheme
                    host = this@PostingApi.host
                    encodedPath = this@PostingApi.path + relativePath
                }
            }.run{
                json.decodeFromString(OfferPosting.serializer(), this)
            }.also {
                print(it)
            }
        } catch (ex: Exception) {
            print(ex)
            throw ex
        }

    override suspend fun getCategoryParameters(categoryId: String): CategoryParameters =
        try {
            val relativePath = "categories/$categoryId/parameters/"
            httpClient.get<String> {
                url {
                    protocol = scheme
                    port = this@PostingApi.port
                    host = this@PostingApi.host
                    encodedPath = this@PostingApi.path + relativePath
                }
            }.run{
                json.decodeFromString(CategoryParameters.serializer(), this)
            }.also {
                print(it)
            }
        } catch (ex: Exception) {
            print(ex)
            throw ex
        }

    override suspend fun isDeliveryAvailable(categoryId: String): DeliveryAvailableResponse =
        try {
            // The cid query is written into encodedPath rather than added through parameters.
            val relativePath = "delivery/availableforcategory/?cid=$categoryId"
            httpClient.get<String> {
                url {
                    port = this@PostingApi.port
                    protocol = scheme
                    host = this@PostingApi.host
                    encodedPath = this@PostingApi.path + relativePath
                }
            }
                .run{
                    json.decodeFromString(DeliveryAvailableResponse.serializer(), this)
                }.also {
                    print(it)
                }
        } catch (ex: Exception) {
            print(ex)
            throw ex
        }

    override suspend fun getCategorySuggestions(query: String): CategorySuggestions =
        try {
            val relativePath = "categories/suggestion"
            httpClient.get<String> {
                url {
                    port = this@PostingApi.port
                    protocol = scheme
                    host = this@PostingApi.host
                    encodedPath = this@PostingApi.path + relativePath
                    // The raw query goes in as the "q" parameter, encoded by the URL builder.
                    parameters.append("q", query)
                }
            }.run{
                json.decodeFromString(CategorySuggestions.serializer(), this)
            }.also {
                print(it)
            }
        } catch (ex: Exception) {
            print(ex)
            throw ex
        }

    /**
     * Any country code other than the four listed, including an empty one, falls back to the
     * central host.
     */
    override fun getPostingUrl(countryCode: String): String =
        when(countryCode){
            "ua", "pl","pt" -> "upload-west.example"
            "uz" -> "upload-east.example"
            else -> "upload-central.example"
        }

    /**
     * Each upload starts with a retry count of 0. The bytes are sent as image/jpeg and report
     * progress to listener.
     */
    override suspend fun uploadImage(bytes: ByteArray, countryCode: String, listener: ProgressListener): ApolloTempFileResponse =
        uploadPhoto(ProgressByteArrayContent(bytes, ContentType("image","jpeg"), listener), countryCode, 0)

    /**
     * refreshCount counts retries, so with a start of 0 at most three attempts run (0, 1, 2)
     * before the bare Exception is thrown on the fourth call.
     */
    private suspend fun uploadPhoto(content: Any, country: String, refreshCount: Int): ApolloTempFileResponse {
        if(refreshCount >= 3)
            throw Exception()

        // The token is fetched before the first upload and again whenever isExpired reports true.
        if(!this::apolloToken.isInitialized || apolloToken.isExpired()){
            apolloToken = getApolloToken()
        }
        // uploads go to the country's upload host unless the api runs on localhost
        var host = getPostingUrl(country)
        if (this.host == "localhost") {
            host = this.host
        }
        // Unlike the other requests, no port from baseUrl is set here and the path is the fixed
        // "/v1/upload", not one built on baseUrl's path.
        return try {
            httpClient.post<String>{
                this.body = content
                url {
                    protocol = scheme
                    // Assigns the local upload host computed above, not the one from baseUrl.
                    this.host = host
                    encodedPath = "/v1/upload"
                }
                header(HttpHeaders.Authorization, "Bearer ${apolloToken.token}")
            }.run {
                json.decodeFromString(ApolloTempFileResponse.serializer(), this)
            }
        }catch (ex: ResponseException){
            print(ex)
            // Integer division groups statuses by class: 503 / 100 = 5 retries the same content,
            // while 401 / 100 = 4 falls through to the inner check.
            when(ex.response.status.value/100){
                5 -> uploadPhoto(content, country, refreshCount + 1)
                else -> {
                        when(ex.response.status){
                            HttpStatusCode.Unauthorized -> {
                                // A rejected token is replaced unconditionally before retrying,
                                // even if it had not yet expired.
                                apolloToken = getApolloToken()
                                uploadPhoto(content,country, refreshCount + 1)
                            }
                            else -> {
                                // Other 4xx statuses, and any status outside the 4xx and 5xx
                                // classes, are not retried.
                                throw ex
                            }
                        }
                    }
            }
        }catch (ex: Exception){
            print(ex)
            throw ex
        }
    }

    /**
     * POSTs with no body; the response model is mapped to the token type that uploadPhoto caches
     * and checks for expiry.
     */
    suspend fun getApolloToken(): ApolloTokenResponse.ApolloToken = try {
        httpClient.post<String> {
            url {
                port = this@PostingApi.port
                protocol = scheme
                host = this@PostingApi.host
                encodedPath = this@PostingApi.path + "apollo/token"
            }
        }
            .run{
                json.decodeFromString(ApolloTokenResponse.serializer(),this).toApolloToken()
            }
    }
    catch (ex: Exception){
        print(ex)
        throw ex
    }

    override suspend fun postAdPreview(country: String, map: Map<String, Any>): AdsPostResponse {
        // Converted before the try, so a cast failure in toJsonObject propagates without being
        // printed.
        val body = map.toJsonObject()
        return try {
            val response = httpClient.post<String>  {
                url {
                    port = this@PostingApi.port
                    protocol = scheme
                    host = this@PostingApi.host
                    encodedPath = this@PostingApi.path + "offers-preview"
                    // Sets the request body even though it sits inside the url block, because it
                    // names the outer request builder through the label.
                    this@post.body = TextContent(body.toString(), ContentType.Application.Json)
                }
            }
            print("result: $response")
            json.decodeFromString(AdsPostResponse.serializer(), response)
        } catch (ex: ResponseException) {
            // Unlike getCitySuggestion, the error line is read with no practical length limit.
            val errorMessage = ex.response.content.readUTF8Line(Int.MAX_VALUE) ?: ""
            print("errorMessage: $errorMessage")
            json.decodeFromString(AdsPostResponse.serializer(), errorMessage)
        } catch (ex: Exception){
            print("exception: $ex")
            throw ex
        }
    }

    override suspend fun postAd(id: String?, map: Map<String, Any>): AdsPostResponse {
        val body = map.toJsonObject()
        // Captured before the builder because inside url{} the bare name host refers to the
        // builder's own host.
        val noCallHost = host
        val basePath = path + "offers"
        // An id that is null or empty means a new ad; otherwise the ad is edited at offers/<id>,
        // for example "/api/offers/42".
        val isEditing = id.isNullOrEmpty().not()

        return try {
            // Both creating and editing use PUT; only the path differs.
            val response = httpClient.put<String>  {
                url {
                    port = this@PostingApi.port
                    protocol = scheme
                    host = noCallHost
                    encodedPath = if (isEditing) "$basePath/$id" else basePath
                    this@put.body = TextContent(body.toString(), ContentType.Application.Json)
                }
            }
            print("result: $response")
            json.decodeFromString(AdsPostResponse.serializer(), response)
        } catch (ex: ResponseException) {
            val errorMessage = ex.response.content.readUTF8Line(Int.MAX_VALUE) ?: ""
            print("errorMessage: $errorMessage")
            json.decodeFromString(AdsPostResponse.serializer(), errorMessage)
        } catch (ex: Exception){
            print("exception: $ex")
            throw ex
        }
    }

    /**
     * Strings become JSON strings and nested maps recurse; any other value type is written as an
     * empty-string primitive.
     */
    private fun Map<String, Any>.toJsonObject(): JsonObject =
        mapValues {
                when{
                    it.value is String -> JsonPrimitive(it.value as String)
                    it.value is Map<*,*> -> (it.value as Map<String, Any>).toJsonObject()
                    // List items must be maps with String keys; any other item fails the cast and
                    // throws.
                    it.value is List<*> -> JsonArray( (it.value as List<*>).map { item ->
                        (item as Map<String, Any>).toJsonObject() })
                    else -> JsonPrimitive("")
                }
        }
            .run{
                JsonObject(this)
            }

    companion object
}
