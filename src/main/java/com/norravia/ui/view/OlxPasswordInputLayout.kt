/*
 * A text input layout for passwords whose end icon shows a text badge: the hide label while
 * checked, the show label otherwise.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import app.design.core.R
import com.norravia.ui.common.TextBadgeDrawable

class OlxPasswordInputLayout(context: Context, attrs: AttributeSet) : OlxTextInputLayout(context, attrs) {
    init {
        endIconDrawable = createPasswordToggleDrawable()
    }

    private fun createPasswordToggleDrawable() = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_checked),
            TextBadgeDrawable(context, context.resources.getString(R.string.hide), R.style.PasswordToggleText)
        )
        // The empty state set matches every state. It goes after the checked entry because a
        // StateListDrawable uses the first match.
        addState(
            intArrayOf(),
            TextBadgeDrawable(context, context.resources.getString(R.string.show), R.style.PasswordToggleText)
        )
    }
}
