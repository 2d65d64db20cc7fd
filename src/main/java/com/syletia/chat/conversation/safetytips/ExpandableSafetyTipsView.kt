/*
 * Builds a vertical card from a tappable title above a list of tip rows. setup replaces the rows
 * and opens the list. Each tap on the title flips isExpanded, shows or hides the rows, and reports
 * the new state to the listener given to setOnExpandedListener.
 */
package com.syletia.chat.conversation.safetytips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syletia.chat.R

/**
 * A card with the safety tips: a title that expands or collapses the list of tips below it.
 */
class ExpandableSafetyTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val tipsLayout = LinearLayout(context).apply { orientation = VERTICAL }
    private var onExpandedListener: ((View, Boolean) -> Unit)? = null

    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
        title.setText(R.string.chat_safety_tips_title)
        title.setOnClickListener { setExpanded(!isExpanded, true) }
        addView(title)
        addView(tipsLayout)
        // Collapsed until setup or a tap opens it, so an unconfigured card shows only its title.
        tipsLayout.visibility = View.GONE
    }

    /** Fills the card with [tips] and shows it expanded. */
    fun setup(context: Context, tips: List<String>) {
        tipsLayout.removeAllViews()
        tips.forEach { tip -> tipsLayout.addView(TextView(context).apply { text = tip }) }
        // Opening here passes notify false, so the listener hears only of changes a user makes by
        // tapping.
        setExpanded(true, false)
    }

    fun setOnExpandedListener(listener: (View, Boolean) -> Unit) {
        onExpandedListener = listener
    }

    private fun setExpanded(expanded: Boolean, notify: Boolean) {
        isExpanded = expanded
        tipsLayout.visibility = if (expanded) View.VISIBLE else View.GONE
        if (notify) onExpandedListener?.invoke(this, expanded)
    }
}
