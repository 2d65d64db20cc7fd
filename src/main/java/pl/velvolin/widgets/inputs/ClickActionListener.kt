/*
 * Wraps a Kotlin lambda as an Android click listener, passing the clicked view through.
 */
package pl.velvolin.widgets.inputs

import android.view.View

internal class ClickActionListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(view)
    }
}
