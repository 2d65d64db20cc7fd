/*
 * Adapts a lambda to a lifecycle Observer, forwarding each value, null included, unchanged.
 */
package com.syletia.olx.shops.list

import androidx.lifecycle.Observer

internal class FunctionObserver<T : Any?>(private val callback: (T?) -> Unit) : Observer<T?> {
    override fun onChanged(t: T?) {
        callback.invoke(t)
    }
}
