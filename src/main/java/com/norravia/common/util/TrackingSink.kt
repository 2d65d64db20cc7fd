/*
 * Every member has a no-op default, so implementations override only what they need; isEnabled
 * returns false.
 */
package com.norravia.common.util

interface TrackingSink {

    fun trackPage(name: String, data: Map<String, Any>?) {}

    fun trackEvent(name: String, data: Map<String, Any>?) {}

    fun isEnabled(): Boolean = false

    fun setEnabled(enabled: Boolean) {}

    fun flush() {}
}
