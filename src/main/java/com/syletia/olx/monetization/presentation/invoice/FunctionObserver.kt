/*
 * Wraps a plain function of the emitted value as a LiveData Observer and discards the function's
 * return value.
 */
package com.syletia.olx.monetization.presentation.invoice

import androidx.lifecycle.Observer

private class FunctionObserver(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        function(data)
    }
}
