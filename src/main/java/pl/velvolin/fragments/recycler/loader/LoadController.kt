/*
 * Commands a URL-paged loader: load the first page, fetch a page by its next URL, or stop.
 */
package pl.velvolin.fragments.recycler.loader

interface LoadController {

    fun startLoading()

    fun loadNextPage(nextUrl: String)

    fun stopLoading()
}
