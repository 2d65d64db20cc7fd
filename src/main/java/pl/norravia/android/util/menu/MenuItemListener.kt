package pl.norravia.android.util.menu

/**
 * Defines the menu item selection listener.
 *
 * @param <T> the type of items data
 */
interface MenuItemListener<T> {
    /**
     * Called when menu item is selected.
     *
     * @param item the selected item
     */
    fun onItemSelected(item: T)
}
