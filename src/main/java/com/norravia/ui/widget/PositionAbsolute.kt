/*
 * Turns a logical tooltip position into an absolute side, resolving Start and End by layout
 * direction; each side carries the gravity and rotation angle used for the arrow.
 */
package com.norravia.ui.widget

import android.view.Gravity
import android.view.View.LAYOUT_DIRECTION_LTR

internal enum class PositionAbsolute constructor(val arrowGravity: Int, val arrowAngle: Int) {
    Top(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 180),
    Right(Gravity.CENTER_VERTICAL or Gravity.LEFT, 270),
    Bottom(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0),
    Left(Gravity.CENTER_VERTICAL or Gravity.RIGHT, 90);

    val isHorizontal: Boolean
        get() = this == Left || this == Right

    companion object {
        fun fromPosition(position: TooltialogPosition, layoutDirection: Int): PositionAbsolute {
            return when (position) {
                TooltialogPosition.Top -> Top;
                TooltialogPosition.Bottom -> Bottom;
                // Start is Left in left-to-right layouts and Right otherwise, such as
                // right-to-left; End mirrors it.
                TooltialogPosition.Start -> if (layoutDirection == LAYOUT_DIRECTION_LTR) Left else Right;
                TooltialogPosition.End -> if (layoutDirection == LAYOUT_DIRECTION_LTR) Right else Left;
            }
        }
    }

}
