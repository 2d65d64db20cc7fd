/*
 * Adapts a Kotlin lambda to a LiveData Observer by passing each changed value straight to the
 * lambda.
 */
package pl.velvolin.features.safedeal.ui.transaction.details

import androidx.lifecycle.Observer

internal class ChangeObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}
