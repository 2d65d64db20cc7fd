/*
 * Wraps a lambda as a LiveData Observer so that every emitted value is passed straight to it.
 */
package com.syletia.olx.monetization.presentation.extend

import androidx.lifecycle.Observer

internal class CallbackObserver<T>(private val callback: (T) -> Unit): Observer<T> {

    override fun onChanged(t: T) {
        callback(t)
    }
}
