/*
 * Callback told the selected position as a single integer index.
 */
package pl.velvolin.fragments.dialogs.simple

public interface SelectionListener {
    fun onSelected(selectedIndex: Int)
}
