/*
 * Shows a tab label in a medium font when selected and a regular font otherwise, each loaded from
 * resources once, on first use.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.res.ResourceConstants

class OlxTabTextView : AppCompatTextView {
    private val regularTypeFace: Typeface? by lazy {
        ResourcesCompat.getFont(context, ResourceConstants.FONT_REGULAR)
    }

    private val mediumTypeFace: Typeface? by lazy {
        ResourcesCompat.getFont(context, ResourceConstants.FONT_MEDIUM)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The first selection change resolves the lazy typeface, and either may be null if getFont
        // returns null.
        setTypeface(if (selected) mediumTypeFace else regularTypeFace)
    }
}
