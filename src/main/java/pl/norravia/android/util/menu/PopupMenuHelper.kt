package pl.norravia.android.util.menu

import android.content.Context
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * [PopupMenu] helper class.
 *
 * @param <T> the items data type
 *
 *
 * @param context the context
 * @param items the items data list
 * @param mItemFactory the [MenuItemFactory] used to create the menu item for
 * the item data
 * @param anchorView the anchor view for the popup menu
 * @param mListener the listener notified when a menu item is selected
 */
abstract class PopupMenuHelper<T>(
    context: Context,
    items: List<T>,
    private val mItemFactory: MenuItemFactory<T>,
    anchorView: View,
    protected val mListener: MenuItemListener<T>
) {

    /**
     * The menu is placed at the start and top of the anchor view.
     */
    private val mPopupMenu: PopupMenu = PopupMenu(context, anchorView, Gravity.START or Gravity.TOP)
    /**
     * Maps each created MenuItem back to its data. Equal data items still get separate menu items
     * and entries.
     */
    private val itemMap: HashMap<MenuItem, T> = HashMap()

    /**
     * Relies on the property initializers above having run, so those declarations must stay before
     * this block.
     */
    init {
        addItems(items)
        mPopupMenu.setOnMenuItemClickListener { menuItem ->
            itemMap[menuItem]?.apply {
                mListener.onItemSelected(this)
                return@setOnMenuItemClickListener true
            }
            // Items not created by this helper are reported as unhandled, so the menu's default
            // handling applies.
            false
        }
    }

    private fun addItem(menu: Menu, item: T) {
        val menuItem = mItemFactory.createMenuItem(menu, item)
        itemMap[menuItem] = item
    }

    /**
     * Adds the list of items to the popup menu.
     *
     * @param items the items to be added.
     */
    private fun addItems(items: List<T>) = with(mPopupMenu.menu) {
        for (item in items) {
            addItem(this, item)
        }
    }

    /**
     * Shows the popup menu.
     */
    fun show() = mPopupMenu.show()
}
