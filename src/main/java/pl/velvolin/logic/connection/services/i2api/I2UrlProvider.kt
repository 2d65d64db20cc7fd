/*
 * Builds the i2 API URL once, at construction: base URL, then subPath plus a slash when subPath is
 * not null or blank, then the API path; getUrl returns that cached string.
 */
package pl.velvolin.logic.connection.services.i2api

import pl.velvolin.logic.auth.url.ApiUrlBuilder

class I2UrlProvider(
    domain: String,
    private val subPath: String?
) : ApiUrlBuilder(domain, "i2/") {

    private val url: String = buildUrl()

    private fun buildUrl(): String {
        return buildString {
            append(getBaseUrl())

            if (!subPath.isNullOrBlank()) {
                append(subPath).append("/")
            }

            append(getApiPath())
        }
    }

    override fun getUrl(): String {
        return url
    }
}
