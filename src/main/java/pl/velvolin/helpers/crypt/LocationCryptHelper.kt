/*
 * Turns a Base64, Triple DES encrypted string into a MapPositionResponse by decrypting it and then
 * decoding it as JSON. Any failure, whether bad Base64, a wrong block length or JSON that doesn't
 * match, returns null instead of throwing.
 */
package pl.velvolin.helpers.crypt

import kotlinx.serialization.json.Json
import pl.velvolin.data.MapPositionResponse

object LocationCryptHelper {

    fun decryptLocation(encryptedLocation: String): MapPositionResponse? {
        return try {
            val cryptKey = "PLACEHOLDER_3DES_KEY_24B"
            val decrypted = TripleDesCrypt.decryptBase64(encryptedLocation, cryptKey)
            // The default Json configuration fails on keys the response class does not declare.
            val mapPositionResponse = Json { }.decodeFromString(MapPositionResponse.serializer(), decrypted)
            return mapPositionResponse
        } catch (e: Exception) {
            null
        }
    }
}
