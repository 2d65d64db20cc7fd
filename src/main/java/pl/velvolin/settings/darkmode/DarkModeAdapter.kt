/*
 * Shows three fixed night-mode choices as checkable text rows. Each bind checks the row whose
 * constant equals AppCompatDelegate's current default night mode. A click hands that constant to
 * listener and then rebinds every row, so the check only moves if the listener has changed the
 * default mode by then.
 */
package pl.velvolin.settings.darkmode

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class DarkModeAdapter : RecyclerView.Adapter<DarkModeAdapter.DarkModeViewHolder>() {

    /**
     * Receives an AppCompatDelegate night-mode constant, not the row position.
     */
    var listener: ((Int) -> Unit)? = null

    /**
     * The list order fixes the row order, for example position 2 binds MODE_NIGHT_FOLLOW_SYSTEM
     * with the auto label.
     */
    private val modes = listOf(
        AppCompatDelegate.MODE_NIGHT_NO to R.string.dark_mode_light,
        AppCompatDelegate.MODE_NIGHT_YES to R.string.dark_mode_dark,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM to R.string.dark_mode_auto
    )

    override fun onBindViewHolder(holder: DarkModeViewHolder, position: Int) {
        val (nightModeId, textId) = modes[position]

        // If the item view is not a CheckedTextView, the bind returns without setting anything.
        // onCreateViewHolder always builds one, though.
        with(holder.itemView as? CheckedTextView ?: return) {
            setText(textId)

            val currentNightMode = AppCompatDelegate.getDefaultNightMode()
            isChecked = currentNightMode == nightModeId

            setOnClickListener {
                listener?.invoke(nightModeId)
                // Every row is rebound, because clearing the check on the previously selected row
                // needs a rebind too.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DarkModeViewHolder {
        // The row is created in code rather than inflated, and it fills the list's width.
        val itemView = AppCompatCheckedTextView(parent.context)
            .apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        return DarkModeViewHolder(itemView)
    }

    override fun getItemCount() = modes.size

    class DarkModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
