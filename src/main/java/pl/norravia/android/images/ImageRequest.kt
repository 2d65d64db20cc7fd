package pl.norravia.android.images

import android.graphics.Bitmap
import android.os.AsyncTask
import android.widget.ImageView
import java.lang.ref.WeakReference

/**
 * Decodes a local photo off the main thread, sampled to fit size x size and turned by its EXIF
 * orientation plus the given rotation, then shows it in the image view if the view is still there.
 */
class ImageRequest(
    imageView: ImageView,
    private val path: String,
    private val size: Int,
    private val rotation: ImageRotation = ImageRotation.DEGREES_0
) : AsyncTask<Void, Void, Bitmap?>() {

    private val imageViewReference = WeakReference(imageView)

    override fun doInBackground(vararg params: Void?): Bitmap? = try {
        BitmapDecoder.loadOrientedBitmap(path, size, size, rotation)
    } catch (e: OutOfMemoryError) {
        null
    }

    override fun onPostExecute(result: Bitmap?) {
        if (result != null && !isCancelled) {
            imageViewReference.get()?.setImageBitmap(result)
        }
    }
}
