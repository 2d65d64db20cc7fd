/*
 * Single-method callback that receives a selected item of type T.
 */
package pl.velvolin.helpers.suggestions.search

interface ItemSelectionListener<T> {

    fun onItemSelected(item: T)
}
