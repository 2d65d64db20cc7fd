/*
 * Models an OAuth error response for kotlinx.serialization, mapping the snake_case JSON keys to
 * properties. Each property has a private setter and stays null when its key is absent.
 */
package pl.velvolin.logic.connection.services.oauth.commons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OAuthAuthenticationError {

    var error: String? = null
        private set

    @SerialName("error_description")
    var errorDescription: String? = null
        private set

    @SerialName("error_human_title")
    var errorHumanTitle: String? = null
        private set

    var challenge: Challenge? = null
        private set

    @Serializable
    data class Challenge(
        val name: String? = null
    )
}
