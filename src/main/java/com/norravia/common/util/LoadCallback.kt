/*
 * Load outcome listener passed through PhotoLoader to the engine; exception may be null.
 */
package com.norravia.common.util

interface LoadCallback {
    fun onSuccess()
    fun onError(exception: Exception?)
}
