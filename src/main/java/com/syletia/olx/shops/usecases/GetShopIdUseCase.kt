/*
 * Looks up a shop's owner id by subdomain through ShopsService and turns the HTTP reply into a
 * Result2. A 2xx reply with a body gives Success, with the owner id turned into text. A 2xx reply
 * with no body, or with code 204, gives Empty. A non-2xx reply gives ApiError when its error body
 * decodes, and MessageFailure otherwise. Any thrown exception is logged and returned as
 * ExceptionFailure.
 */
package com.syletia.olx.shops.usecases

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.olx.shops.api.ShopsService
import kotlinx.serialization.json.Json
import pl.velvolin.helpers.Log

class GetShopIdUseCase(
    private val shopsService: ShopsService
) {

    /**
     * The owner id of the shop under the given subdomain, as text.
     */
    suspend operator fun invoke(subDomain: String): Result2<String> {
        try {
            val response = shopsService.getShopId(subDomain)
            if (response.isSuccessful) {
                val body = response.body()
                return if (body == null || response.code() == 204) {
                    Result2.Empty
                } else {
                    Result2.Success(body.ownerId.toString())
                }
            }
            val errorResponseString = response.errorBody()?.string()
            return if (errorResponseString.isNullOrEmpty()) {
                Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
            } else {
                // Lenient parsing and ignoring unknown keys let a loosely formed error body, or
                // one with extra fields, still decode. A body that fails even so throws, and the
                // catch below returns it as ExceptionFailure.
                val errorResponse = Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }.decodeFromString(BaseErrorResponse.serializer(), errorResponseString).error
                Result2.Failure.ApiError(
                    ErrorModel(
                        errorResponse.status,
                        errorResponse.title,
                        errorResponse.detail,
                        errorResponse.validation?.map {
                            ErrorModel.Validation(it.field, it.title, it.detail)
                        }
                    )
                )
            }
        } catch (e: Exception) {
            Log.debugWithThrowable("SHOPS", e.localizedMessage, e)
            return Result2.Failure.ExceptionFailure(e)
        }
    }
}
