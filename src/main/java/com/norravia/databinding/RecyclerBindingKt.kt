/*
 * Passes non-null data to the RecyclerView's adapter if it implements DataBindable; null data and
 * other adapters are ignored.
 */
@file:JvmName("RecyclerBindingKt")

package com.norravia.databinding

import androidx.recyclerview.widget.RecyclerView

fun <T> bindAdapterData(recyclerView: RecyclerView, data: T?) {
    if (data != null) {
        (recyclerView.adapter as? DataBindable<T>)?.bindData(data)
    }
}
