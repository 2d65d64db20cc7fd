/*
 * Flips a view between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
 */
package pl.velvolin.logic.parameters

import android.view.View

fun View.toggleVisibility() {
    this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}
