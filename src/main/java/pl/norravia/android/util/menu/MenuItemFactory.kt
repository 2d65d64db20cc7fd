package pl.norravia.android.util.menu

import android.view.Menu
import android.view.MenuItem

/**
 * The menu item factory interface.
 *
 * @param <T> the type of items data
 */
interface MenuItemFactory<T> {

    /**
     * Create menu item.
     *
     * @param menu the menu
     * @param item the item
     *
     * @return the menu item
     */
    fun createMenuItem(menu: Menu, item: T): MenuItem
}
