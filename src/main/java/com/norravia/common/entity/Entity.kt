package com.norravia.common.entity

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * An entity of a tree served by an [com.norravia.common.provider.EntityProvider] (e.g. a
 * category): its id, its name and the url of its icon.
 */
interface Entity {
    val id: String
    val name: String
    val iconUrl: String?

    /**
     * The image shown for the entity; the icon unless an entity has its own.
     */
    val imageUrl: String?
        get() = iconUrl

    /**
     * How the entity is drawn: its background colour.
     */
    fun style(): Style = Style(null)

    class Style(private val color: String?) {
        /**
         * The colour as an int; transparent when the entity has none or it can't be parsed.
         */
        @ColorInt
        fun colorValue(): Int = color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT
    }
}
