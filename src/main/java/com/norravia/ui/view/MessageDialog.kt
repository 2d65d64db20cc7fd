/*
 * Shows an AlertDialog from the message_dialog layout with a title, and either a description or a
 * caller-supplied view. It can also show up to two buttons, an icon and a close button. The
 * constructors only store arguments, and onCreate sets the layout before binding each part, so the
 * bind helpers depend on setContentView having run. Each button runs its optional action and then
 * dismisses the dialog.
 */
package com.norravia.ui.view

import android.content.Context
import android.os.Bundle
import android.text.method.MovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.norravia.ui.R
import androidx.core.view.isVisible

/**
 * Strings take precedence over resource ids. title and description default to the strings of
 * titleRes and descriptionRes, which fall back to R.string.default_text, so passing description
 * directly makes descriptionRes irrelevant.
 */
class MessageDialog(
    context: Context,
    @StringRes titleRes: Int = R.string.default_text,
    private val title: CharSequence = context.getString(titleRes),
    @StringRes descriptionRes: Int = R.string.default_text,
    private val description: CharSequence = context.getString(descriptionRes),
    private val movementMethod: MovementMethod? = null,
    @StringRes private val secondaryButtonRes: Int = R.string.default_secondary_button,
    @StringRes private val primaryButtonRes: Int = R.string.default_primary_button,
    private val secondaryAction: (() -> Unit)? = null,
    private val primaryAction: (() -> Unit)? = null,
    private val showPrimaryButton: Boolean = true,
    private val showSecondaryButton: Boolean = true,
    @DrawableRes private val iconRes: Int? = null,
    private val customView: View? = null,
    private val cancelable: Boolean = true
) : AlertDialog(context) {

    /**
     * A confirmation whose negative button runs [negativeButtonCallBack].
     */
    constructor(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes negativeButton: Int,
        negativeButtonCallBack: () -> Unit
    ) : this(
        context,
        titleRes = title,
        descriptionRes = message,
        secondaryButtonRes = negativeButton,
        secondaryAction = negativeButtonCallBack
    )

    /**
     * A confirmation with a header image whose positive button runs [onPositiveClick].
     */
    constructor(
        context: Context,
        @StringRes title: Int,
        message: CharSequence,
        @StringRes positiveText: Int,
        onPositiveClick: () -> Unit,
        @DrawableRes headerImageId: Int
    ) : this(
        context,
        titleRes = title,
        description = message,
        primaryButtonRes = positiveText,
        primaryAction = onPositiveClick,
        iconRes = headerImageId
    )

    /**
     * Both buttons are shown with the given labels, but only the primary one carries an action;
     * the secondary one just dismisses.
     */
    constructor(
        context: Context,
        @StringRes title: Int,
        message: CharSequence,
        @StringRes primaryButtonRes: Int,
        @StringRes secondaryButtonRes: Int,
        primaryAction: (() -> Unit)?
    ) : this(
        context,
        titleRes = title,
        description = message,
        primaryButtonRes = primaryButtonRes,
        secondaryButtonRes = secondaryButtonRes,
        primaryAction = primaryAction
    )

    /**
     * The action runs before dismiss(), while the dialog is still showing. A hidden button still
     * gets its label and listener, and a layout without the id skips the whole block.
     */
    private fun bindPrimaryButton() {
        findViewById<TextView>(R.id.primaryButton)?.apply {
            visibility = if (showPrimaryButton) View.VISIBLE else View.GONE
            text = this@MessageDialog.context.getString(primaryButtonRes)
            setOnClickListener {
                primaryAction?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Mirrors bindPrimaryButton with the secondary id, label, visibility flag and action.
     */
    private fun bindSecondaryButton() {
        findViewById<TextView>(R.id.secondaryButton)?.apply {
            visibility = if (showSecondaryButton) View.VISIBLE else View.GONE
            text = this@MessageDialog.context.getString(secondaryButtonRes)
            setOnClickListener {
                secondaryAction?.invoke()
                dismiss()
            }
        }
    }

    /**
     * With no iconRes the ImageView keeps its visibility from the layout. Only a non-null id shows
     * it and loads the drawable from the dialog's context.
     */
    private fun bindIcon() {
        iconRes?.let {
            findViewById<ImageView>(R.id.icon)?.apply {
                isVisible = true
                setImageDrawable(ContextCompat.getDrawable(this@MessageDialog.context, it))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.message_dialog)

        findViewById<TextView>(R.id.title)?.text = title

        val descriptionView = findViewById<TextView>(R.id.description)

        // A custom view replaces the description. It is added full-width to customViewContainer
        // and the description is hidden, so description and movementMethod go unused.
        if (customView != null) {
            findViewById<ViewGroup>(R.id.customViewContainer)?.apply {
                // addView throws IllegalStateException if customView already has a parent, so one
                // view instance can back only one shown dialog.
                addView(
                    customView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                visibility = View.VISIBLE
            }

            descriptionView?.also { it.isVisible = false }
        } else {
            // A MovementMethod such as LinkMovementMethod makes link spans in the description
            // respond to taps. An empty description hides the view entirely.
            descriptionView?.apply {
                text = description
                movementMethod = this@MessageDialog.movementMethod
            }?.also { it.isVisible = description.isNotEmpty() }
        }
        // The close button only dismisses: it runs neither action.
        findViewById<ImageView>(R.id.closeButton)?.setOnClickListener {
            dismiss()
        }

        bindSecondaryButton()
        bindPrimaryButton()
        bindIcon()
        // Applied from the stored flag. When it is false, the back press no longer dismisses the
        // dialog, leaving only the buttons and close button.
        setCancelable(cancelable)
    }
}
