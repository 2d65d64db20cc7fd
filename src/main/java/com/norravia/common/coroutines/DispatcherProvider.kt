package com.norravia.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hands out the coroutine dispatchers the app runs its work on, so tests can swap them for their
 * own. Background work goes to [io], screen updates to [main].
 */
open class DispatcherProvider(
    val io: CoroutineDispatcher = Dispatchers.IO,
    val main: CoroutineDispatcher = Dispatchers.Main
) {
    val IO: CoroutineDispatcher
        get() = io

    val default: CoroutineDispatcher
        get() = Dispatchers.Default

    fun io(): CoroutineDispatcher = io

    fun main(): CoroutineDispatcher = main

    fun background(): CoroutineDispatcher = io

    fun backgroundDispatcher(): CoroutineDispatcher = io

    fun dispatcher(): CoroutineDispatcher = io

    fun getDispatcher(): CoroutineDispatcher = io
}
