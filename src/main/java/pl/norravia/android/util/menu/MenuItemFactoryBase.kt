package pl.norravia.android.util.menu

import android.view.Menu
import android.view.MenuItem

/**
 * [MenuItemFactory] with default menu item creation.
 *
 * @param <T> the type of items data
 */
abstract class MenuItemFactoryBase<T> : MenuItemFactory<T> {
    /**
     * Adds menu item basing on the item data
     *
     * @param menu the menu
     * @param item the item
     *
     * @return the menu item
     */
    override fun createMenuItem(menu: Menu, item: T): MenuItem = menu.add(getItemString(item))

    /**
     * Gets the [String] representation of the item to be added.
     *
     * @param item the item
     *
     * @return the item `String` representation
     */
    abstract fun getItemString(item: T): String
}
