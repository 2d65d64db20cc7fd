/*
 * Adapts a Kotlin lambda to a lifecycle Observer and discards the lambda's return value.
 */
package com.syletia.olx.shops

import androidx.lifecycle.Observer

internal class LambdaObserver<T>(private val callback: (T) -> Any) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }

}
