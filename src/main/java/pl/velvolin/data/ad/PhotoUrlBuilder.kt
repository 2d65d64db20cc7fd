/*
 * Turns a list of ad photos into their URLs for one requested size, keeping the input order.
 */
package pl.velvolin.data.ad

import pl.velvolin.data.openapi.AdPhoto

object PhotoUrlBuilder {

    @JvmStatic
    fun getUrlsFor(builders: List<AdPhoto>, size: PhotoSize): List<String> {
        val result = ArrayList<String>()
        for (builder in builders) {
            result.add(builder.getUrlFor(size))
        }
        return result
    }
}
