/*
 * Fetches a shop's category facets, optionally narrowed by a selected category, and wraps the
 * response in a Result2: Success or Empty for a 2xx reply, ApiError or MessageFailure for an error
 * reply, and ExceptionFailure for anything thrown.
 */
package com.syletia.olx.shops.usecases

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.olx.shops.api.ShopsService
import com.syletia.olx.shops.models.ShopCategoryFacets
import kotlinx.serialization.json.Json
import pl.velvolin.helpers.Log

class GetShopCategoryFacetsUseCase(
    private val shopsService: ShopsService) {

    suspend operator fun invoke(
        agencyId: String?,
        selectedCategoryId: String?
    ): Result2<ShopCategoryFacets> {
        try {
            val response = shopsService.getCategoryFacets(agencyId, selectedCategoryId)
                if (response.isSuccessful) {
                    // A null body or a 204 both give Empty, so callers never receive Success with
                    // null data.
                    return if (response.body() == null || response.code() == 204) {
                        Result2.Empty
                    } else {
                        Result2.Success(response.body() as ShopCategoryFacets)
                    }
                }
                val errorResponseString = response.errorBody()?.string()
                // No error body means no structured error, so only the HTTP message is kept,
                // defaulting to "Unknown error".
                return if (errorResponseString.isNullOrEmpty()) {
                    Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
                } else {
                    // Decoding is lenient and skips unknown keys; each validation entry, if
                    // present, becomes an ErrorModel.Validation.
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
            // Any exception, including a JSON decoding failure, is logged and returned as
            // ExceptionFailure.
            Log.debugWithThrowable("SHOPS", e.localizedMessage, e)
            return Result2.Failure.ExceptionFailure(e)
        }
    }
}
