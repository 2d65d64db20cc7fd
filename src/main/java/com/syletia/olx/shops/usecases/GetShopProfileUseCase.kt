/*
 * Loads the shop profile for an owner id through ShopsService and maps the HTTP reply to a Result2
 * of ShopProfileModel. execute only delegates to invoke, so both call forms give the same result.
 * The reply falls into one of four cases, each with its own Result2 case: 2xx with a body, 2xx
 * empty or 204, non-2xx with or without a decodable error body, and thrown exceptions.
 */
package com.syletia.olx.shops.usecases

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.olx.shops.api.ShopsService
import com.syletia.olx.shops.models.ShopProfileModel
import kotlinx.serialization.json.Json
import pl.velvolin.helpers.Log

class GetShopProfileUseCase(
    private val shopsService: ShopsService
) {

    /**
     * The shop profile of the owner: a body means Success, none or 204 means Empty, errors become ApiError or MessageFailure.
     */
    suspend operator fun invoke(ownerId: String): Result2<ShopProfileModel> {
        try {
            val response = shopsService.getShopProfile(ownerId)
            if (response.isSuccessful) {
                val body = response.body()
                return if (body == null || response.code() == 204) {
                    Result2.Empty
                } else {
                    Result2.Success(body)
                }
            }
            // A missing or empty error body leaves only the status message, and "Unknown error"
            // stands in when message() yields null.
            val errorResponseString = response.errorBody()?.string()
            return if (errorResponseString.isNullOrEmpty()) {
                Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
            } else {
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
            // Exceptions from the call, from reading the error body or from decoding it all land
            // here, and are logged under the SHOPS tag.
            Log.debugWithThrowable("SHOPS", e.localizedMessage, e)
            return Result2.Failure.ExceptionFailure(e)
        }
    }

    suspend fun execute(ownerId: String): Result2<ShopProfileModel> = invoke(ownerId)
}
