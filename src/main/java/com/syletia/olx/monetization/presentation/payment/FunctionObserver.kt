/*
 * Wraps a lambda as a LiveData Observer, forwarding each value to it.
 */
package com.syletia.olx.monetization.presentation.payment

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
