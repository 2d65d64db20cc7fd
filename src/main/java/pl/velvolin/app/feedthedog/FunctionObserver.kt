/*
 * Forwards each observed LiveData value to a callback and ignores its return.
 */
package pl.velvolin.app.feedthedog

import androidx.lifecycle.Observer

internal class FunctionObserver(private val callback: (Any?) -> Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
