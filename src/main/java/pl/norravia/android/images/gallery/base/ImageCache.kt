package pl.norravia.android.images.gallery.base

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.LruCache
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Memory cache of decoded images for ImageWorker, keyed by the data's string form. The cache is
 * kept in a retained headless fragment, so it survives configuration changes.
 */
class ImageCache private constructor(params: Params) {

    /**
     * memCacheSize is in kilobytes; the default is one eighth of the VM's maximum memory.
     */
    class Params(var memCacheSize: Int = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt())

    private val memoryCache = object : LruCache<String, BitmapDrawable>(params.memCacheSize) {
        override fun sizeOf(key: String, value: BitmapDrawable): Int {
            val bitmap = value.bitmap ?: return 1
            return (bitmap.byteCount / 1024).coerceAtLeast(1)
        }
    }

    fun get(key: String): BitmapDrawable? = memoryCache.get(key)

    fun put(key: String, drawable: BitmapDrawable) {
        memoryCache.put(key, drawable)
    }

    /**
     * Nothing is written to disk, so there is nothing to flush: the entries stay in memory.
     */
    fun flush() {
    }

    fun clear() {
        memoryCache.evictAll()
    }

    class RetainFragment : Fragment() {
        var cache: ImageCache? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            retainInstance = true
        }
    }

    companion object {
        private const val TAG = "ImageCache"

        fun create(fragmentManager: FragmentManager, params: Params): ImageCache {
            val retainFragment = fragmentManager.findFragmentByTag(TAG) as? RetainFragment
                ?: RetainFragment().also {
                    fragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
                }
            return retainFragment.cache ?: ImageCache(params).also { retainFragment.cache = it }
        }
    }
}
