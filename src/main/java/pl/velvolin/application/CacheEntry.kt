/*
 * Holds a string and its expiry time in epoch milliseconds; 0 means none.
 */
package pl.velvolin.application

class CacheEntry(value: String, seconds: Int) {
    var value: String = value
        private set

    val expiresAt: Long = if (seconds == 0) 0L else seconds * 1000L + System.currentTimeMillis()
}
