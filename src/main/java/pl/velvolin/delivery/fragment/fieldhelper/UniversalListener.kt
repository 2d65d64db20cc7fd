/*
 * Receives the selected autocomplete item, which may be null; contravariant in T.
 */
package pl.velvolin.delivery.fragment.fieldhelper

interface UniversalListener<in T> {

    fun onItemSelected(item: T?)
}
