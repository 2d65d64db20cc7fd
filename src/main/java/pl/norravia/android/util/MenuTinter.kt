/*
 * Tints menu icons with a color resource through a multiply color filter.
 */
package pl.norravia.android.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat

object MenuTinter {

    private class TintRunnable(private val drawable: Drawable, private val item: MenuItem, private val color: Int) : Runnable {

        override fun run() {
            drawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
        }

    }

    /**
     * Only top-level items are visited; submenu items keep their colors. MULTIPLY scales each
     * channel, so white icons take the exact color and darker ones end darker.
     */
    private fun tintMenuItems(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            val icon = item.icon
            if (icon != null) {
                icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }

            if (item is ActionMenuItemView) {
                val menuItem = item as TextView
                for (drawable in menuItem.compoundDrawables) {
                    if (drawable != null) {
                        // Posted so the filter is set from the view's message queue after the
                        // current pass.
                        menuItem.post(TintRunnable(drawable, item, color))
                    }
                }
            }
        }
    }

    /**
     * resId is a color resource, resolved against the context by ContextCompat.
     */
    fun tintMenu(menu: Menu, context: Context, resId: Int) {
        tintMenuItems(menu, ContextCompat.getColor(context, resId))
    }

}
