/*
 * Serializable network envelope whose optional data field decodes to null when it is absent.
 */
package pl.velvolin.data.net.responses.openapi

import kotlinx.serialization.Serializable
import pl.velvolin.data.openapi.SmsVerificationResponse

@Serializable
class SmsVerificationModelResponse(
    val data: SmsVerificationResponse? = null
)
