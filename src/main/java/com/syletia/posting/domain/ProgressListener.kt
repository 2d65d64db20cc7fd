/*
 * Callback given the total size and the bytes sent so far, usable as a lambda.
 */
package com.syletia.posting.domain

fun interface ProgressListener {
    fun onProgress(total: Long, sent: Long)
}
