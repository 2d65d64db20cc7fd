/*
 * Exposes one lazily created ImageEngine backed by Picasso, adapting the app's LoadCallback and
 * ImageTransformation to Picasso's Callback and Transformation. init must run first: it builds a
 * Picasso instance with an OkHttp3 downloader over the Koin-provided image client and an LruCache,
 * and registers it as Picasso's global singleton. Every other method goes through Picasso.get(),
 * so a call made before init creates Picasso's default instance and makes init's registration
 * fail. The crash logger is resolved from Koin on first use.
 */
package pl.velvolin.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.ImageEngine
import com.norravia.common.util.ImageTransformation
import com.norravia.common.util.LoadCallback
import com.squareup.picasso.Callback
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import com.squareup.picasso.PicassoCacheCleaner
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.core.component.KoinComponent
import pl.velvolin.features.safedeal.domain.provider.HttpClientProvider
import pl.velvolin.helpers.Log

object PhotoProviderFactory : KoinComponent {

    /**
     * Resolved from Koin only on first access, under a synchronized lazy, so Koin must be started
     * by then.
     */
    private val crashLoggerLazy: Lazy<CrashLogger> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private val crashLogger: CrashLogger
        get() = crashLoggerLazy.value

    private val imageProviderLazy = lazy { PicassoImageProvider() }

    val imageProvider: ImageEngine
        get() = imageProviderLazy.value

    private class PicassoCallbackAdapter(private val callback: LoadCallback) : Callback {
        override fun onSuccess() {
            callback.onSuccess()
        }

        override fun onError(e: Exception) {
            callback.onError(e)
        }
    }

    /**
     * Always passes true as the second argument to ImageTransformation; key() gives Picasso the
     * cache key that tells transformed results apart.
     */
    private class PicassoTransformationAdapter(private val transformation: ImageTransformation) : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            return transformation.transform(source, true)
        }

        override fun key(): String {
            return transformation.getKey()
        }
    }

    private class PicassoImageProvider : ImageEngine {

        /**
         * Reads imageClient from HttpClientProvider in the application's Koin container, so Koin
         * must already be started.
         */
        override fun init(application: Application) {
            val getHttpClientProvider: HttpClientProvider = application.getKoin().get()
            val httpClient = getHttpClientProvider.imageClient

            // Consider custom Picasso instance:
            val picassoInstance = Picasso.Builder(application)
                .downloader(OkHttp3Downloader(httpClient))
                .memoryCache(LruCache(application))

            // register this Picasso as global
            try {
                // setSingletonInstance throws IllegalStateException if a global instance already
                // exists, as when init runs twice or Picasso.get() ran earlier; the error is
                // logged and reported, and the existing instance stays in use.
                Picasso.setSingletonInstance(picassoInstance.build())
            } catch (e: IllegalStateException) {
                Log.errorWithThrowable("Picasso", e.message, e)
                crashLogger.recordException(e)
            }
        }

        override fun load(
            uri: Uri,
            target: ImageView,
            placeholder: Any?,
            untrustedSource: Boolean,
            callback: LoadCallback?,
            transformation: ImageTransformation?,
            noFade: Boolean
        ) {
            val picassoInstance = Picasso.get()
            // Evicts the uri from Picasso's memory cache so an untrusted source is fetched again
            // instead of shown from a cached bitmap.
            if (untrustedSource) {
                picassoInstance.invalidate(uri)
            }
            val picassoCreator: RequestCreator = picassoInstance.load(uri)

            // A non-null placeholder becomes the Picasso request tag, which groups requests for
            // pausing, resuming or cancelling.
            placeholder?.let { ref ->
                picassoCreator.tag(ref)
            }
            transformation?.let { transform ->
                picassoCreator.transform(PicassoTransformationAdapter(transform))
            }

            if (noFade) {
                picassoCreator.noFade()
            }

            // fit() sizes the image to the ImageView's measured size, deferring the request until
            // layout; the callback is wrapped only when one is given.
            if (callback != null) {
                picassoCreator.fit().into(target, PicassoCallbackAdapter(callback))
            } else {
                picassoCreator.fit().into(target)
            }
        }

        override fun cancel(target: ImageView) {
            Picasso.get().cancelRequest(target)
        }

        /**
         * fetch() downloads and caches the image with no target, warming the cache for a later
         * load.
         */
        override fun prefetch(uri: Uri) {
            Picasso.get().load(uri).fetch()
        }

        /**
         * Hands the raw bitmap to bitmapCallback instead of drawing it; fit() is not used because
         * Picasso rejects fit with a Target.
         */
        override fun loadWithCallback(
            uri: Uri,
            target: ImageView,
            bitmapCallback: (ImageView, Bitmap) -> Unit
        ) {
            // Load without resizing
            val callback = BitmapLoadCallback(target, bitmapCallback, uri)
            // Picasso holds Targets only weakly, so storing the callback as the view's tag keeps
            // it reachable until the load ends.
            target.setTag(callback)
            Picasso.get()
                .load(uri)
                .into(callback)
        }

        private class BitmapLoadCallback(
            private val target: ImageView,
            private val callback: (ImageView, Bitmap) -> Unit,
            private val uri: Uri
        ) : Target {

            override fun onPrepareLoad(drawable: Drawable?) {
                // No thumbnail
            }

            override fun onBitmapLoaded(
                bitmap: Bitmap,
                from: Picasso.LoadedFrom
            ) {
                target.setTag(null)
                callback(target, bitmap)
            }

            /**
             * On failure only a debug log is written: bitmapCallback is not called and the view's
             * tag still holds this callback.
             */
            override fun onBitmapFailed(e: Exception, dt: Drawable?) {
                Log.debugWithThrowable("PICASSO", "Bitmap load failed: $uri", e)
            }
        }

        override fun clear() {
            PicassoCacheCleaner.clearCache(Picasso.get())
        }
    }
}
