/*
 * Gives the app one shared image loader plus a builder that gathers per-request options before
 * handing them to an ImageEngine. load turns a non-blank path into a Uri and returns a
 * PhotoRequestBuilder. withTag and disableCache then set options, and loadInto, intoWithTransform
 * or into start the request. The engine is looked up lazily, so an ImageEngine must be registered
 * with Koin before the first request. Builder options are mutable fields that stay set if the same
 * builder is reused.
 */
package com.norravia.common.util

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import org.koin.java.KoinJavaComponent

class PhotoLoader private constructor() {

    companion object {
        fun create(): PhotoLoader {
            return PhotoLoader()
        }

        /**
         * Built on first access by lazy, which is synchronized by default, so every accessor below
         * returns this same object.
         */
        private val shared: PhotoLoader by lazy { create() }

        /**
         * The one loader the app shares; the same under each name its callers use.
         */
        @JvmStatic
        fun getInstance(): PhotoLoader = shared

        val instance: PhotoLoader
            /**
             * The distinct JVM name stops this getter from clashing with getInstance() on the JVM.
             */
            @JvmName("sharedInstance") get() = shared

        fun instance(): PhotoLoader = shared

        fun with(): PhotoLoader = shared
    }

    /**
     * inject returns a Lazy, so the Koin lookup runs at the first getEngine call, not when the
     * loader is constructed.
     */
    private val engine: Lazy<ImageEngine> =
        KoinJavaComponent.inject(ImageEngine::class.java)

    private fun loadWithCallback(
        uri: Uri,
        view: ImageView,
        bitmapCallback: (ImageView, Bitmap) -> Unit
    ) {
        getEngine().loadWithCallback(uri, view, bitmapCallback)
    }


    private fun loadImage(
        uri: Uri,
        imageView: ImageView,
        tag: Any?,
        fadeInDisabled: Boolean,
        callback: LoadCallback?,
        transformation: ImageTransformation?,
        cacheInMemoryDisabled: Boolean
    ) {
        getEngine().load(
            uri,
            imageView,
            tag,
            fadeInDisabled,
            callback,
            transformation,
            cacheInMemoryDisabled
        )
    }

    fun load(path: String): PhotoRequestBuilder {
        // Throws IllegalArgumentException for paths made only of characters up to space: "  "
        // fails, while " a " passes and is parsed untrimmed.
        require(path.trim { it <= ' ' }.isNotEmpty()) { "Path must not be empty." }
        val uri = Uri.parse(path)
        return PhotoRequestBuilder(this, uri)
    }

    private fun prefetch(uri: Uri) {
        getEngine().prefetch(uri)
    }

    fun clear() {
        getEngine().clear()
    }

    fun cancel(target: ImageView) {
        getEngine().cancel(target)
    }

    private fun getEngine(): ImageEngine {
        return engine.value
    }

    class PhotoRequestBuilder(
        private val photoLoader: PhotoLoader,
        private val uri: Uri
    ) {

        private var callback: LoadCallback? = null
        private var transformation: ImageTransformation? = null
        private var tag: Any? = null
        private var fadeInDisabled = false
        private var cacheInMemoryDisabled = false
        /**
         * into and loadInto assign target before starting the load, so it is set on both paths.
         */
        private lateinit var target: ImageView
        private lateinit var bitmapCallback: (ImageView, Bitmap) -> Unit

        private fun loadIntoBitmap() {
            photoLoader.loadWithCallback(uri, target, bitmapCallback)
        }

        /**
         * Sets the request target to be a [ImageView]
         */

        fun into(target: ImageView, bitmapCallback: (ImageView, Bitmap) -> Unit) {
            this.target = target
            this@PhotoRequestBuilder.bitmapCallback = bitmapCallback
            // Only the uri, the target and the bitmap callback reach the engine here; tag, cache
            // and transformation settings are ignored.
            loadIntoBitmap()
        }

        /**
         * Triggers the request to be prefetched and stored in the memory cache.
         */
        fun prefetch() {
            photoLoader.prefetch(uri)
        }

        fun disableCache(): PhotoRequestBuilder {
            this.cacheInMemoryDisabled = true
            return this
        }
        fun loadInto(
            target: ImageView,
            callback: LoadCallback? = null,
            transformation: ImageTransformation? = null
        ) {
            this.target = target
            this.callback = callback
            this.transformation = transformation
            this.submit()
        }

        fun intoWithTransform(target: ImageView, transformation: ImageTransformation) {
            // Passes a null callback, so this replaces any callback left from an earlier loadInto
            // on this builder.
            this.loadInto(target, transformation = transformation)
        }

        private fun submit() {
            photoLoader.loadImage(
                uri = uri,
                imageView = target,
                tag = tag,
                fadeInDisabled = fadeInDisabled,
                callback = callback,
                transformation = transformation,
                cacheInMemoryDisabled = cacheInMemoryDisabled
            )
        }

        fun withTag(tag: Any?): PhotoRequestBuilder {
            this.tag = tag
            return this
        }
    }
}
