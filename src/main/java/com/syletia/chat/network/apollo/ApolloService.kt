package com.syletia.chat.network.apollo

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The file host that keeps chat attachments; the body is the file's bytes.
 */
interface ApolloService {

    @POST("v1/upload")
    suspend fun upload(@Body file: RequestBody): Response<ApolloUploadResponse>
}
