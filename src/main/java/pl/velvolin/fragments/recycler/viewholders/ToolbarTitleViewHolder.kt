/*
 * Holds the toolbar's custom title view and sets its text either directly or with a fade: out over
 * 200 ms, text swapped, then back in over 200 ms.
 */
package pl.velvolin.fragments.recycler.viewholders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sirmamobile.prodavalnik.R

class ToolbarTitleViewHolder(
    toolbar: Toolbar
) : UserProfileViewHolder() {
    private val titleView: TextView = toolbar.findViewById(R.id.toolbar_custom_title)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleAnimated(title: String) {
        // The fade is skipped when the text already matches, so repeated calls with the same title
        // cause no flicker.
        if (titleView.text != title) {
            titleView.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    // The view's animator keeps its listener, so the fade-in clears it. Otherwise
                    // this end callback would run again after the fade-in.
                    override fun onAnimationEnd(animation: Animator) {
                        titleView.text = title
                        titleView.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .setListener(null)
                            .start()
                    }
                })
                .start()
        }
    }

    companion object
}
