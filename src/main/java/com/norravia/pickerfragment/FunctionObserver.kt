/*
 * Adapts a lambda to a LiveData Observer and passes it each value, null included.
 */
package com.norravia.pickerfragment

import androidx.lifecycle.Observer

private class FunctionObserver<T>(private val callback: (data: T?) -> Unit) : Observer<T?> {
    override fun onChanged(resource: T?) {
        callback(resource)
    }
}
