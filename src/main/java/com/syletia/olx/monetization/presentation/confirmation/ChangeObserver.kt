/*
 * Adapts a plain callback into a LiveData Observer, passing each emitted value through unchanged.
 */
package com.syletia.olx.monetization.presentation.confirmation

import androidx.lifecycle.Observer

internal class ChangeObserver(
    private val callback: (Any?) -> Unit,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
