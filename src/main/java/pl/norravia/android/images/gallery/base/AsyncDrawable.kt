/*
 * Placeholder BitmapDrawable that ImageWorker puts into an ImageView while a load runs, so the
 * view can report which task is filling it.
 */
package pl.norravia.android.images.gallery.base

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import java.lang.ref.WeakReference

open class AsyncDrawable<T> : BitmapDrawable {

    /**
     * Weak, so the drawable never keeps a finished or dropped task alive.
     */
    private val bitmapWorkerTaskReference: WeakReference<BitmapWorkerTask<T>>

    val bitmapWorkerTask: BitmapWorkerTask<T>?
        get() = bitmapWorkerTaskReference.get()

    constructor(res: Resources, bitmap: Bitmap?, bitmapWorkerTask: BitmapWorkerTask<T>) : super(res, bitmap) {
        bitmapWorkerTaskReference = WeakReference(bitmapWorkerTask)
    }

}
