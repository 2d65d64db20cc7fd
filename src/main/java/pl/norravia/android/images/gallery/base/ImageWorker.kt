/*
 * Loads bitmaps for data items into ImageViews off the UI thread, trying an optional ImageCache
 * keyed by data.toString() first. On a miss, loadImage cancels any different load bound to the
 * view, installs a placeholder AsyncDrawable linking the view to a new ImageWorkerTask, and starts
 * it. The task waits while paused, calls the subclass's processBitmap, caches the result and fades
 * it in only if the view still points at that task. pauseWork, exitTasksEarly and the cache are
 * shared by all tasks of one worker.
 */
package pl.norravia.android.images.gallery.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import pl.norravia.android.util.AsyncTaskUtils

abstract class ImageWorker<T> protected constructor(context: Context) {

    /**
     * Read and written under pauseWorkLock; while true, tasks block in doInBackground before
     * decoding.
     */
    private var pauseWork = false
    private val pauseWorkLock = Object()

    private var cache: ImageCache? = null

    protected val resources: Resources

    /**
     * When true, tasks skip processBitmap and drop results in onPostExecute.
     */
    private var exitTasksEarly = false

    init {
        this.resources = context.resources
    }

    private fun flushCache() {
        cache?.flush()
    }

    /**
     * Fades from transparent to the loaded drawable over 200 ms instead of swapping it in at once.
     */
    private fun applyFadeTransition(imageView: ImageView, drawable: Drawable) {
        val resultDrawable = TransitionDrawable(
                arrayOf<Drawable>(ColorDrawable(Color.TRANSPARENT), drawable))
        imageView.background = BitmapDrawable(resources, null as Bitmap?)
        imageView.setImageDrawable(resultDrawable)

        val fadeInDuration = 200
        resultDrawable.startTransition(fadeInDuration)
    }

    fun initCache(fragmentManager: FragmentManager, cacheParams: ImageCache.Params) {
        cache = ImageCache.create(fragmentManager, cacheParams)
    }

    /**
     * Only flushes; the cache reference stays set, so later loads still use it.
     */
    fun closeCache() {
        flushCache()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Null data leaves the view's current drawable unchanged.
     */
    fun loadImage(data: T?, imageView: ImageView) {
        if (data == null) {
            return
        }

        val cachedDrawable = cache?.get(data.toString())

        if (cachedDrawable != null) {
            imageView.setImageDrawable(cachedDrawable)
        } else if (cancelPotentialWork(data, imageView)) {
            val task = ImageWorkerTask(data, imageView)
            val drawable = createDrawable(resources, null, task)
            imageView.setImageDrawable(drawable)

            AsyncTaskUtils.executeParallel(task)
        }
    }

    /**
     * Also unpauses, so tasks blocked in the wait loop wake, see the flag and skip their work.
     */
    fun setExitTasksEarly(exitTasksEarly: Boolean) {
        this.exitTasksEarly = exitTasksEarly
        setPauseWork(false)
    }

    fun setPauseWork(pauseWork: Boolean) {
        synchronized(pauseWorkLock) {
            this.pauseWork = pauseWork
            if (!this.pauseWork) {
                pauseWorkLock.notifyAll()
            }
        }
    }

    abstract fun createDrawable(res: Resources, bitmap: Bitmap?, bitmapWorkerTask: BitmapWorkerTask<T>): AsyncDrawable<T>

    protected abstract fun processBitmap(data: T): Bitmap?

    companion object {

        // Returns false when the view's task already loads equal data, so the caller starts
        // nothing; a task for different data is cancelled with interruption and true is returned.
        // For ThumbnailItem equality is by id, so a repeat request for the same id is skipped.
        private fun cancelPotentialWork(data: Any, imageView: ImageView): Boolean {
            val bitmapWorkerTask = getBitmapWorkerTask(imageView)

            if (bitmapWorkerTask != null) {
                val bitmapData: Any? = bitmapWorkerTask.data
                // If bitmapData is not yet set or it differs from the new data
                if (bitmapData != data) {
                    // Cancel previous task
                    bitmapWorkerTask.cancel(true)
                } else {
                    // The same work is already in progress
                    return false
                }
            }
            // No task associated with the ImageView, or an existing task was
            // cancelled
            return true
        }

        private fun getBitmapWorkerTask(imageView: ImageView?): BitmapWorkerTask<*>? {
            if (imageView != null) {
                val drawable = imageView.drawable
                if (drawable is AsyncDrawable<*>) {
                    val asyncDrawable = drawable as AsyncDrawable<*>
                    return asyncDrawable.bitmapWorkerTask
                }
            }
            return null
        }

    }

    inner class ImageWorkerTask(data: T, imageView: ImageView) : BitmapWorkerTask<T>(data, imageView) {

        override fun doInBackground(vararg params: Void): BitmapDrawable? {
            val dataString = data.toString()

            synchronized(pauseWorkLock) {
                // cancel(true) interrupts this thread; the swallowed InterruptedException lets the
                // loop re-check isCancelled and leave.
                while (pauseWork && !isCancelled) {
                    try {
                        pauseWorkLock.wait()
                    } catch (ignore: InterruptedException) {
                    }

                }
            }

            var bitmap: Bitmap? = null

            // Skips decoding when the view has been reused for another load, since the result
            // could not be shown.
            if (!isCancelled && attachedImageView != null && !exitTasksEarly) {
                bitmap = processBitmap(data)
            }

            var drawable: BitmapDrawable? = null
            if (bitmap != null) {
                drawable = BitmapDrawable(resources, bitmap)
                cache?.put(dataString, drawable)
            }

            return drawable
        }

        override fun onCancelled(bitmap: BitmapDrawable?) {
            super.onCancelled(bitmap)
            // Wakes threads waiting on the lock so they re-check their pause and cancel state.
            synchronized(pauseWorkLock) {
                pauseWorkLock.notifyAll()
            }
        }

        override fun onPostExecute(result: BitmapDrawable?) {
            var resultDrawable = result
            if (isCancelled || exitTasksEarly) {
                resultDrawable = null
            }

            val imageView = attachedImageView
            if (resultDrawable != null && imageView != null) {
                applyFadeTransition(imageView, resultDrawable)
            }
        }

        /**
         * Returns the view only while its drawable still points to this task; a list row reused
         * for item B makes item A's task get null here.
         */
        private val attachedImageView: ImageView?
            get() {
                val imageView = imageView.get()

                val bitmapWorkerTask = getBitmapWorkerTask(imageView)

                if (this === bitmapWorkerTask) {
                    return imageView
                }

                return null
            }
    }


}
