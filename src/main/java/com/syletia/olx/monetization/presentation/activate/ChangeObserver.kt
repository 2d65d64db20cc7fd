/*
 * Wraps a lambda as a LiveData Observer that passes on every new value, null included.
 */
package com.syletia.olx.monetization.presentation.activate

import androidx.lifecycle.Observer

internal class ChangeObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
