/*
 * Adapts a plain function to a LiveData Observer and passes each value on unchanged.
 */
package pl.norravia.homefeed.ui

import androidx.lifecycle.Observer

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback(value)
    }
}
