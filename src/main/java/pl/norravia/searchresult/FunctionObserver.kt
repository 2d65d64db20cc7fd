/*
 * Wraps a one-argument function as a LiveData observer that forwards every value.
 */
package pl.norravia.searchresult

import androidx.lifecycle.Observer

class FunctionObserver(private val listener: Function1<*, Unit>) : Observer<Any> {
    override fun onChanged(value: Any) {
        (listener as Function1<Any?, Unit>).invoke(value)
    }
}
