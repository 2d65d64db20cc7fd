/*
 * Forwards each new CategoryApiParameterField delivered by LiveData to the supplied callback,
 * unchanged.
 */
package com.syletia.olx.shops.list.controller

import androidx.lifecycle.Observer

import pl.velvolin.data.fields.openapi.CategoryApiParameterField

internal class CategoryChangeObserver(private val callback: (CategoryApiParameterField) -> Unit) : Observer<CategoryApiParameterField> {
    override fun onChanged(t: CategoryApiParameterField) {
        callback(t)
    }
}
