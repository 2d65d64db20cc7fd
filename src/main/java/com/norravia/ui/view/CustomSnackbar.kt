/*
 * Builds a bottom bar with an optional icon, an action button and a text block, tinted from a
 * color resource. make() walks up from a given view to pick a host ViewGroup, then inflates
 * custom_snackbar with a context themed from the resolved color. It then wires the bar, its
 * ContentCallback and an optional ActionClickListener together. ContentCallback runs the scale
 * animation the base bar requests, and ActionClickListener hands the bar itself to the caller's
 * lambda.
 */
package com.norravia.ui.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.norravia.ui.R
import com.norravia.ui.common.ContextThemer

class CustomSnackbar(
    private val parent: ViewGroup,
    content: View,
    contentViewCallback: ContentCallback
) :
    BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {

    companion object {

        /**
         * Climbs the parent chain from view and returns the first CoordinatorLayout, or the
         * android.R.id.content FrameLayout if that is reached first. Otherwise it falls back to
         * the outermost other FrameLayout seen. For example, a view in FrameLayout A inside
         * content returns content. A chain with no FrameLayout at all ends in a
         * NullPointerException from the !! assertion.
         */
        private fun findSuitableParent(view: View): ViewGroup {
            var fallback: ViewGroup? = null

            var currentView: View? = view

            do {
                if (currentView is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return currentView
                } else if (currentView is FrameLayout) {
                    if (currentView.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return currentView
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = currentView
                    }
                }

                if (currentView != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parent = currentView.parent
                    // A ViewParent that is not a View, such as the view root, ends the walk.
                    currentView = if (parent is View) parent else null
                }
            } while (currentView != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback!!
        }

        /**
         * actionText, onActionClick and backgroundColor only serve as defaults for
         * primaryActionText, primaryAction and colorRes, which win when passed. For example,
         * actionText = "Undo" with primaryActionText = "Retry" shows Retry. The body is titleText
         * over the first of message, text or non-empty description, so a title "Saved" with a
         * description "Tap to undo" gives "Saved\nTap to undo".
         */
        fun make(
            viewForFindingParent: View,
            duration: Int? = null,
            @DrawableRes iconRes: Int? = null,
            actionText: String? = null,
            @ColorRes backgroundColor: Int = R.color.snackbar_background,
            description: String = "",
            onActionClick: ((CustomSnackbar) -> Unit)? = null,
            message: String? = null,
            text: String? = null,
            titleText: String? = null,
            @ColorRes colorRes: Int = backgroundColor,
            primaryActionText: String? = actionText,
            primaryAction: ((CustomSnackbar) -> Unit)? = onActionClick
        ): CustomSnackbar {
            val actionText = primaryActionText
            val onActionClick = primaryAction
            val backgroundColor = colorRes
            val parent = findSuitableParent(viewForFindingParent)

            @ColorInt val backgroundColorInt = ContextCompat.getColor(parent.context, backgroundColor)

            val themedContext = ContextThemer.createThemedContext(parent.context, backgroundColorInt)
            val inflater = LayoutInflater.from(themedContext)

            // attachToRoot is false because the base bar adds the content to its own view; parent
            // only supplies layout params for the root.
            val content = inflater.inflate(
                R.layout.custom_snackbar, parent, false
            )

            val snackbarContainer = content.findViewById<View>(R.id.snackbarContainer)
            val snackbarAction = content.findViewById<Button>(R.id.snackbarAction)
            val descriptionTextView = content.findViewById<TextView>(R.id.description)

            val customSnackbar = CustomSnackbar(parent, content, ContentCallback(content))

            customSnackbar.duration = duration ?: BaseTransientBottomBar.LENGTH_SHORT

            // Make the bar's own background transparent
            customSnackbar.view.setBackgroundColor(Color.parseColor("#00000000"))

            // SRC_IN keeps the container drawable's shape and alpha but replaces its color, so
            // rounded corners survive the tint.
            snackbarContainer.background.colorFilter =
                PorterDuffColorFilter(
                    backgroundColorInt,
                    PorterDuff.Mode.SRC_IN
                )

            // Blank text such as "  " hides the button just like null.
            if (actionText.isNullOrBlank()) {
                snackbarAction.visibility = View.GONE
            } else {
                snackbarAction.visibility = View.VISIBLE
                snackbarAction.text = actionText

                // A visible action without a callback gets no listener, so tapping it does
                // nothing.
                if (onActionClick != null) {
                    snackbarAction.setOnClickListener(
                        ActionClickListener(
                            onActionClick,
                            snackbarAction,
                            customSnackbar
                        )
                    )
                }
            }

            val icon = content.findViewById<ImageView>(android.R.id.icon)
            // The drawable is resolved against themedContext, the same context the layout was
            // inflated with.
            icon.visibility = if (iconRes == null) View.GONE else View.VISIBLE
            icon.setImageDrawable(iconRes?.let { ContextCompat.getDrawable(themedContext, it) })

            // The title, when set, stands above whichever message/text/description is set.
            descriptionTextView.text =
                listOfNotNull(titleText, message ?: text ?: description.ifEmpty { null }).joinToString("\n")

            return customSnackbar
        }


        /**
         * Resets scaleY before each animation, so the content always grows from zero height or
         * shrinks from full height, even after an interrupted run. The base bar supplies the delay
         * and duration.
         */
        class ContentCallback(private val contentView: View) : ContentViewCallback {
            override fun animateContentIn(delay: Int, duration: Int) {
                contentView.scaleY = 0f
                ViewCompat.animate(contentView).apply {
                    scaleY(1f)
                    setDuration(duration.toLong())
                    setStartDelay(delay.toLong())
                }
            }

            override fun animateContentOut(delay: Int, duration: Int) {
                contentView.scaleY = 1f

                ViewCompat.animate(contentView).apply {
                    scaleY(0f)
                    setDuration(duration.toLong())
                    setStartDelay(delay.toLong())
                }
            }
        }

        /**
         * The callback receives the bar rather than the clicked view. Nothing here dismisses the
         * bar, so the callback must do so.
         */
        class ActionClickListener(
            private val onActionClick: (CustomSnackbar) -> Unit, button: Button,
            private val snackbar: CustomSnackbar
        ) :
            View.OnClickListener {
            override fun onClick(view: View) {
                onActionClick(this.snackbar)
            }
        }
    }
}
