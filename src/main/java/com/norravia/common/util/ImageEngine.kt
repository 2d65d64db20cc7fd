/*
 * Declares the image backend that PhotoLoader obtains through Koin and forwards its load, cancel,
 * prefetch and clear calls to.
 */
package com.norravia.common.util

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

interface ImageEngine {
    fun loadWithCallback(uri: Uri, view: ImageView, bitmapCallback: (ImageView, Bitmap) -> Unit)
    fun init(application: Application)
    /**
     * Receives every option a PhotoRequestBuilder collected; callback, transformation and tag may
     * be null.
     */
    fun load(
        uri: Uri,
        imageView: ImageView,
        tag: Any?,
        fadeInDisabled: Boolean,
        callback: LoadCallback?,
        transformation: ImageTransformation?,
        cacheInMemoryDisabled: Boolean
    )
    fun cancel(imageView: ImageView)
    fun prefetch(uri: Uri)
    fun clear()
}
