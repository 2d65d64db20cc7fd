/*
 * Commands a page-number loader: load the first page, then fetch a page by its number.
 */
package pl.velvolin.fragments.recycler.loader

interface PagedLoadController {

    fun startLoading()

    fun loadNextPage(nextPage: Int)
}
