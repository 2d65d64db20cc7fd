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
    abstract fun fetchEntity(context: Context, id: String): Entity
}
