/*
 * Decodes a status reply with optional data and error parts; any missing field takes its default,
 * null or 0.
 */
package pl.velvolin.settings.responses

import kotlinx.serialization.Serializable

@Serializable
class SettingsStatusResponse(
    val data: Data? = null,
    val error: Error? = null
) {
    @Serializable
    class Data(
        val status: String? = null
    )

    @Serializable
    class Error(
        val status: Int = 0
    )
}
