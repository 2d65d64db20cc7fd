/*
 * Same adapter as FunctionObserver: each emitted value goes to the listener.
 */
package com.syletia.olx.monetization.presentation.zones

import androidx.lifecycle.Observer

internal class FunctionObserverAlt(private val listener: (Any?) -> Any?) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        listener(t)
    }
}
