/*
 * Holds a domain and a path and joins them into one URL.
 */
package pl.velvolin.logic.auth.url

open class ApiUrlBuilder(val domain: String, val pathElement: String) {

    private val fullUrl: String = domain + pathElement

    companion object

    fun getBaseUrl(): String = domain

    fun getApiPath(): String = pathElement

    open fun getUrl(): String {
        return fullUrl
    }

    fun build(): String = getUrl()
}
