/*
 * Fetches a shop's ad list through ShopsService and turns the HTTP response into a Result2. Both
 * invoke overloads follow the same path: a successful response becomes Empty or Success, and a
 * failed one becomes ApiError when its error body parses or MessageFailure when that body is
 * missing or empty. Any thrown exception is logged and becomes ExceptionFailure. The overloads
 * differ only in how much of the query they pass on.
 */
package com.syletia.olx.shops.usecases

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.olx.shops.api.ShopsService
import kotlinx.serialization.json.Json
import pl.norravia.data.ads.responses.AdListResponse
import pl.velvolin.helpers.Log

class GetShopAdListUseCase(
    private val shopsService: ShopsService
) {
    /**
     * Full query: agencyId, userId, orderBy and params may be null, and page is passed on as
     * given.
     */
    suspend operator fun invoke(
        agencyId: String?,
        userId: String?,
        orderBy: String?,
        params: String?,
        page: Int
    ): Result2<AdListResponse> {
        try {

                val response =
                    shopsService.getShopAdList(agencyId, page, userId, params, orderBy)
                if (response.isSuccessful) {
                    // A 2xx reply with no body, or a 204, maps to Empty; the cast below runs only
                    // once the body is known to be non-null.
                    return if (response.body() == null || response.code() == 204) {
                        Result2.Empty
                    } else {
                        Result2.Success(response.body() as AdListResponse)
                    }
                }
                // Read only for failed responses; a null or empty error body falls back to the
                // HTTP status message.
                val errorResponseString = response.errorBody()?.string()
                return if (errorResponseString.isNullOrEmpty()) {
                    Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
                } else {
                    // The parser is lenient and ignores unknown keys, so extra fields in the error
                    // JSON do not fail decoding; malformed JSON still throws and ends in the catch
                    // below.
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
            // Catches network, decoding and cast errors alike, logs them under the SHOPS tag and
            // returns them instead of rethrowing.
            Log.debugWithThrowable("SHOPS", e.localizedMessage, e)
            return Result2.Failure.ExceptionFailure(e)
        }
    }

    /**
     * Agency-only form: calls the one-argument getShopAdList and maps the response the same way as
     * the overload above.
     */
    suspend operator fun invoke(agencyId: String?): Result2<AdListResponse> {
        try {
            val response = shopsService.getShopAdList(agencyId)
                if (response.isSuccessful) {
                    return if (response.body() == null || response.code() == 204) {
                        Result2.Empty
                    } else {
                        Result2.Success(response.body() as AdListResponse)
                    }
                }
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
            Log.debugWithThrowable("SHOPS", e.localizedMessage, e)
            return Result2.Failure.ExceptionFailure(e)
        }
    }
}
