/*
 * Holds OAuth token fields read from snake_case JSON keys, all optional, with expiresIn defaulting
 * to zero.
 */
package pl.norravia.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Credentials(
  @SerialName("refresh_token") val refreshToken: String? = null,
  @SerialName("access_token") val accessToken: String? = null,
  @SerialName("token_type") val tokenType: String? = null,
  @SerialName("expires_in") val expiresIn: Long = 0
) {
  /**
   * Requires both tokens; tokenType and expiresIn are not checked.
   */
  val isValid: Boolean
    get() = refreshToken != null && accessToken != null

  fun getAuthorizationHeader(): String {
    return "Bearer $accessToken"
  }
}
