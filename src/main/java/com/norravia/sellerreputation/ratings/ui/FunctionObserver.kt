package com.norravia.sellerreputation.ratings.ui

import androidx.lifecycle.Observer

/**
 * A simple [Observer] implementation that forwards the [onChanged] event to a handler method.
 */
private class FunctionObserver<T>(private val handler: (T?) -> Unit) : Observer<T?> {
    /**
     * A null value is passed to the handler as is.
     */
    override fun onChanged(data: T?) = handler(data)
}
