package com.norravia.common.util

import android.content.Context

/**
 * NavigateUtils reports ActivityNotFoundException through recordException instead of crashing.
 */
interface CrashLogger {
    fun initialize(context: Context)
    fun setUserId(userId: String)
    fun log(message: String)
    fun recordException(exception: Exception)
    fun logWarning(message: String)
}
