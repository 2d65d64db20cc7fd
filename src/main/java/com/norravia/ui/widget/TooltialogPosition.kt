package com.norravia.ui.widget

/**
 * Side of the anchor a tooltip dialog is shown on; Start and End follow the layout direction.
 */
enum class TooltialogPosition {
    Top,
    Bottom,
    Start,
    End
}
