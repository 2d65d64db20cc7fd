package com.norravia.common.provider

import android.content.Context
import com.norravia.common.entity.Entity

abstract class EntityProvider {
    abstract fun getParentId(id: Int): Int
    abstract fun getCategoryId(id: Int): Int
    /**
     * The Int id is passed to fetchEntity as its decimal string.
     */
    fun getEntity(context: Context, id: Int) = fetchEntity(context, id.toString())

    /**
     * The entity under the given string id, or null when there is none.
     */
    open fun getCategory(context: Context, id: String): Entity? = fetchEntity(context, id)

    abstract fun fetchEntity(context: Context, id: String): Entity?
}
