/*
 * Sends an invoice through MonetizationApi.putInvoice and turns the HTTP outcome into a Result2
 * from the common network package. A 2xx reply with a body becomes Success. For a non-2xx reply, a
 * blank error body gives a message failure; otherwise the body's JSON is decoded into
 * BaseErrorResponse and copied into an ErrorModel. Any Exception thrown on the way, decoding
 * errors included, ends as ExceptionFailure.
 */
package com.syletia.olx.monetization.domain.usecase

import com.norravia.common.network.BaseErrorResponse
import com.norravia.common.network.EmptyResponse
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2
import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.Invoice
import kotlinx.serialization.json.Json
import retrofit2.Response

class PutInvoiceUseCase(
    private val api: MonetizationApi
) : UseCase {
    suspend operator fun invoke(invoice: Invoice): Result2<EmptyResponse> {
        return try {
            val response: Response<EmptyResponse> = api.putInvoice(invoice = invoice)
            if (response.isSuccessful) {
                val body = response.body()

                // A successful call with no body, or any 204, maps to Result2.Empty instead of
                // Success.
                if (body == null || response.code() == 204) {
                    // Handle the case where the body is empty
                    return Result2.Empty
                }
                Result2.Success(body)
            } else {
                // string() consumes the body stream, so the text is read once and kept for both
                // the emptiness check and the decoding.
                val errorBody = response.errorBody()?.string()
                if (errorBody.isNullOrEmpty()) {
                    Result2.Failure.MessageFailure(response.message() ?: "Unknown error")
                } else {
                    // Lenient parsing and ignoreUnknownKeys let extra or loosely quoted fields
                    // through; a body that still cannot be decoded throws and lands in the catch
                    // below.
                    val json = Json { isLenient = true; ignoreUnknownKeys = true }
                    val errorResponse = json.decodeFromString(BaseErrorResponse.serializer(), errorBody)

                    val errorModel = with(errorResponse.error) {
                        ErrorModel(
                            status = status,
                            title = title,
                            detail = detail,
                            validation = errorResponse.error.validation?.map {
                                with(it) {
                                    ErrorModel.Validation(
                                        field = field,
                                        title = title,
                                        detail = detail
                                    )
                                }
                            }

                        )
                    }
                    Result2.Failure.ApiError(errorModel)
                }
            }
        } catch (exception: Exception) {
            Result2.Failure.ExceptionFailure(exception)
        }
    }
}
