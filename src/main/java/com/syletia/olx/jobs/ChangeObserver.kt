/*
 * Adapts a one-argument function into a LiveData Observer, passing each changed value straight to
 * it.
 */
package com.syletia.olx.jobs

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1

internal class ChangeObserver(private val callback: Function1<Any?, Unit>) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
