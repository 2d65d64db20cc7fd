package pl.velvolin.data.net.responses

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization model; status falls back to null when absent.
 */
@Serializable
class AppRatingResponse(val status: String? = null)
