package pl.norravia.android.images.gallery.base

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.LruCache
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * In-memory cache of decoded images, keyed by the image's data string. The cache lives in a
 * retained fragment, so a screen keeps its images across configuration changes.
 */
class ImageCache private constructor(params: Params) {

    /**
     * memoryCacheSizeKb bounds the cache by the decoded bitmaps' size; by default an eighth of the
     * heap.
     */
    class Params(val memoryCacheSizeKb: Int = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt())

    private val memoryCache = object : LruCache<String, BitmapDrawable>(params.memoryCacheSizeKb) {
        override fun sizeOf(key: String, value: BitmapDrawable): Int =
            (value.bitmap?.byteCount ?: 0) / 1024 + 1
    }

    fun get(key: String): BitmapDrawable? = memoryCache.get(key)

    fun put(key: String, drawable: BitmapDrawable) {
        memoryCache.put(key, drawable)
    }

    /** The cache is held in memory only, so there is nothing pending to write out. */
    fun flush() = Unit

    /** Keeps one cache per fragment manager across configuration changes. */
    class RetainFragment : Fragment() {
        var cache: ImageCache? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }
    }

    companion object {
        private const val TAG = "ImageCache"

        fun create(fragmentManager: FragmentManager, params: Params): ImageCache {
            val holder = fragmentManager.findFragmentByTag(TAG) as? RetainFragment
                ?: RetainFragment().also {
                    fragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
                }
            return holder.cache ?: ImageCache(params).also { holder.cache = it }
        }
    }
}
