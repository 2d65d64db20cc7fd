/*
 * TextInputLayout extensions that clear errors as the user types and configure the end icon,
 * either as a text badge or as a lock marking a blocked field.
 */
package com.norravia.ui.view

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.norravia.ui.R
import com.norravia.ui.common.TextBadgeDrawable

/**
 * Each call adds another watcher, and a layout without an editText gets none.
 */
fun TextInputLayout.clearErrorWhenTyping() {
    editText?.addTextChangedListener(typingWatcher())
}

private fun TextInputLayout.typingWatcher() = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) = setError(null)

    override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

/**
 * Switches to a custom end icon whose drawable renders text styled by R.style.end_icon_text_badge.
 */
fun TextInputLayout.setEndIconText(text: CharSequence) {
    isEndIconVisible = true
    endIconMode = TextInputLayout.END_ICON_CUSTOM
    endIconDrawable = TextBadgeDrawable(context, text, R.style.end_icon_text_badge)
}

fun TextInputLayout?.applyEndIconState(blockState: Boolean) =
    this.updateEndIconState(blockState)

/**
 * A null layout is a no-op. blockState always sets the edit text's activated state. When
 * showOrHideLockedIcon is false, the end icon is left as it is, so a badge set by setEndIconText
 * survives. Unblocking clears the drawable, mode and tint together.
 */
fun TextInputLayout?.updateEndIconState(blockState: Boolean, showOrHideLockedIcon: Boolean = true) {
    if (this == null) {
        return
    }

    editText?.isActivated = blockState
    if (showOrHideLockedIcon) {
        isEndIconVisible = blockState

        if (blockState) {
            setEndIconDrawable(R.drawable.ic_locked)
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setEndIconTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.end_icon_tint
                    )
                )
            )
        } else {
            setEndIconDrawable(0)
            endIconMode = TextInputLayout.END_ICON_NONE
            setEndIconTintList(null)
        }
    }
}
