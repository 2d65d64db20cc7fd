/*
 * Adapts a plain lambda into a LiveData Observer.
 */
package pl.velvolin.extensions

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }
}
