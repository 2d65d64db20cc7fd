/*
 * Array adapter over strings that shows a hint-only row when asked for a negative position, with
 * the hint text taken from the given provider. Other positions use the standard ArrayAdapter view
 * bound to android.R.id.text1.
 */
package pl.velvolin.adapters.hint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import pl.velvolin.widgets.HasHint

internal class HintArrayAdapter(theContext: Context,
                                objects: List<String>,
                                private val layoutResId: Int,
                                private val hintProvider: HasHint) : ArrayAdapter<String>(
        theContext,
        layoutResId,
        android.R.id.text1,
        objects
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A negative position always inflates a new view and ignores convertView; the layout root
        // must be a TextView or the cast throws.
        return if (position < 0) {
            val v = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            val view = v as TextView
            view.hint = hintProvider.getHint()
            view
        } else {
            super.getView(position, convertView, parent)
        }
    }
}
