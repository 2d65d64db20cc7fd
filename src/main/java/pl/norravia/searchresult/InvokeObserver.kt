/*
 * Same as FunctionObserver, but the listener's return value is discarded.
 */
package pl.norravia.searchresult

import androidx.lifecycle.Observer

internal class InvokeObserver(private val listener: Function1<*, Any>) : Observer<Any> {
    override fun onChanged(value: Any) {
        (listener as Function1<Any?, Any>).invoke(value)
    }
}
