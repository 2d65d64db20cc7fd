/*
 * Describes the startup configuration JSON for kotlinx.serialization: an optional Data block holds
 * versions, feature entries with string options, authorization types, user info and an update
 * value, with snake_case keys mapped through SerialName.
 */
package pl.velvolin.app.startup.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Each property has a default, so a missing key decodes to that default instead of failing.
 */
@Serializable
class StartupConfigResponse(
    val data: Data? = null
){
    @Serializable
    class Data(
        val versions: Versions? = null,
        val features: List<Features>? = null,
        @SerialName("authorization_types")
        val authorizationTypes: List<String>? = null,
        val user: User? = null,
        @SerialName("app_update")
        val appUpdate: String? = null
    )

    /**
     * An absent location key yields 6.0f, while an explicit JSON null still yields null.
     */
    @Serializable
    class Versions(
        val categories: Int? = null,

        @SerialName("posting_parameters")
        val postingParameters: Int? = null,

        @SerialName("search_parameters")
        val searchParameters: String? = null,

        val location: Float? = 6.0f
    )

    @Serializable
    class Features(
        val name: String? = null,
        val options: Map<String, String>? = null
    )

    /**
     * An absent badge becomes 0; targeting keeps its JSON object undecoded.
     */
    @Serializable
    class User(
        val id: String? = null,
        val badge: Int = 0,
        val targeting: JsonObject? = null
    )
}
