/*
 * Adapts a plain Kotlin function into a LiveData Observer that passes each changed value to it.
 */
package pl.velvolin.fragments.location

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any> {
    override fun onChanged(value: Any) {
        function(value)
    }
}
