package pl.velvolin.logic.url

open class ApiUrlBuilder(val domain: String, val pathElement: String) {

    /**
     * Joined with no separator, so domain or pathElement must supply the slash.
     */
    private val fullUrl: String = domain + pathElement

    companion object

    open fun getFullUrl(): String {
        return fullUrl
    }
}
