package com.norravia.common.provider

import androidx.annotation.ColorInt

/**
 * The colours a category is drawn with: its background and the text on it.
 */
data class CategoryColors(
    @ColorInt val background: Int,
    @ColorInt val text: Int
) : java.io.Serializable
