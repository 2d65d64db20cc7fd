/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing every value through, null included.
 */
package pl.velvolin.fragments.postad

import androidx.lifecycle.Observer

internal class LambdaObserver<T>(private val callback: (T?) -> Unit) : Observer<T?> {
  override fun onChanged(value: T?) {
    callback(value)
  }
}
