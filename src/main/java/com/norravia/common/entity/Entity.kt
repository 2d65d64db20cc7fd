package com.norravia.common.entity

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
}
