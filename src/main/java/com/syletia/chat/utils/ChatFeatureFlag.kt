/*
 * Reports whether a chat feature is on; usable as a lambda.
 */
package com.syletia.chat.utils

fun interface ChatFeatureFlag {
    fun isEnabled(): Boolean
}
