package pl.velvolin.settings.responses

import kotlinx.serialization.Serializable

/**
 * The i2 gateway's flat answer: status "ok" on success, else an error text, and per field messages in
 * params.
 */
@Serializable
class I2SettingsStatusResponse(
    val status: String? = null,
    val message: String? = null,
    val error: String? = null,
    val extra: String? = null,
    val params: Map<String, String>? = null
)
