/*
 * String cache keyed by string, kept in a companion-object map so all instances share the same
 * entries. Expiry is checked only on lookup, where a stale entry is removed.
 */
package pl.velvolin.application

class ExpiringCache {

    companion object {
        private val cache = HashMap<String, CacheEntry>()
    }

    fun getCached(key: String): String? {
        cache[key]?.let { cachedEntry ->
            return if (cachedEntry.expiresAt == 0L || cachedEntry.expiresAt > System.currentTimeMillis()) {
                cachedEntry.value
            } else {
                cache.remove(key)
                null
            }
        }
        return null
    }

    fun hasCached(key: String): Boolean {
        cache[key]?.let { cachedEntry ->
            return if (cachedEntry.expiresAt == 0L || cachedEntry.expiresAt > System.currentTimeMillis()) {
                true
            } else {
                cache.remove(key)
                false
            }
        }
        return false
    }

    fun putCached(key: String, value: String, seconds: Int) {
        cache[key] = CacheEntry(value, seconds)
    }

    fun removeCached(key: String) {
        cache.remove(key)
    }
}
