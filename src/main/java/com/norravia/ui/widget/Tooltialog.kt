package com.norravia.ui.widget

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Shows a tooltip dialog with an arrow pointing at the view; see [showTooltialog].
 */
@JvmName("showTooltialogAt")
fun View.showTooltialog(
    text: CharSequence,
    position: TooltialogPosition = TooltialogPosition.Bottom,
    offsetX: Int = 0,
    offsetY: Int = 0,
    isDismissible: Boolean = false,
    actionText: CharSequence? = null,
    dismissListener: (() -> Unit)? = null,
    action: (() -> Unit)? = null
): PopupWindow = showTooltialog(this, text, position, offsetX, offsetY, isDismissible, actionText, dismissListener, action)

/**
 * Shows [text] in a popup beside [anchor] on the side given by [position], moved by [offsetX] and
 * [offsetY] dp. A tap on the tooltip closes it; with [isDismissible] a touch outside does too. The
 * optional [actionText] button runs [action] and closes the tooltip. [dismissListener] hears every
 * close.
 */
fun showTooltialog(
    anchor: View,
    text: CharSequence,
    position: TooltialogPosition = TooltialogPosition.Bottom,
    offsetX: Int = 0,
    offsetY: Int = 0,
    isDismissible: Boolean = false,
    actionText: CharSequence? = null,
    dismissListener: (() -> Unit)? = null,
    action: (() -> Unit)? = null
): PopupWindow {
    val context = anchor.context
    val density = context.resources.displayMetrics.density
    val absolutePosition = PositionAbsolute.fromPosition(position, anchor.layoutDirection)
    val background = ArrowLayerDrawable(context, absolutePosition)
    val arrowSize = background.getArrowDrawable().intrinsicHeight
    val padding = (12 * density).toInt()

    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        this.background = background
        setPadding(
            padding + if (absolutePosition == PositionAbsolute.Right) arrowSize else 0,
            padding + if (absolutePosition == PositionAbsolute.Bottom) arrowSize else 0,
            padding + if (absolutePosition == PositionAbsolute.Left) arrowSize else 0,
            padding + if (absolutePosition == PositionAbsolute.Top) arrowSize else 0
        )
        addView(TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
        })
    }
    val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    if (actionText != null) {
        content.addView(TextView(context).apply {
            this.text = actionText
            setTextColor(Color.WHITE)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.END
            setPadding(0, padding / 2, 0, 0)
            setOnClickListener {
                action?.invoke()
                popup.dismiss()
            }
        })
    }
    content.setOnClickListener { popup.dismiss() }
    popup.isOutsideTouchable = isDismissible
    popup.setOnDismissListener { dismissListener?.invoke() }

    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val width = content.measuredWidth
    val height = content.measuredHeight
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    val centerX = location[0] + anchor.width / 2
    val centerY = location[1] + anchor.height / 2
    val (x, y) = when (absolutePosition) {
        PositionAbsolute.Top -> Pair(centerX - width / 2, location[1] - height)
        PositionAbsolute.Bottom -> Pair(centerX - width / 2, location[1] + anchor.height)
        PositionAbsolute.Left -> Pair(location[0] - width, centerY - height / 2)
        PositionAbsolute.Right -> Pair(location[0] + anchor.width, centerY - height / 2)
    }
    val screenWidth = context.resources.displayMetrics.widthPixels
    val shownX = (x + (offsetX * density).toInt()).coerceIn(0, maxOf(0, screenWidth - width))
    if (absolutePosition == PositionAbsolute.Top || absolutePosition == PositionAbsolute.Bottom) {
        // Keeps the arrow over the anchor when the popup is pushed back inside the screen.
        background.setOffset(centerX - (shownX + width / 2))
    }
    popup.showAtLocation(anchor, Gravity.NO_GRAVITY, shownX, y + (offsetY * density).toInt())
    return popup
}

/**
 * Shows [text] in a tooltip below [anchor], with the defaults of [showTooltialog].
 */
fun showTooltip(anchor: View, text: CharSequence): PopupWindow = showTooltialog(anchor, text)
