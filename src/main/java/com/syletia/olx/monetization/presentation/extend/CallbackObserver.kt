package com.syletia.olx.monetization.presentation.extend

import androidx.lifecycle.Observer

/**
 * Passes every value, null included, to callback unchanged.
 */
internal class CallbackObserver(private val callback: (Any?) -> Unit): Observer<Any?> {

    override fun onChanged(t: Any?) {
        callback(t)
    }
}
