/*
 * Supplies ImageWorker with MediaStore image thumbnails for ThumbnailItem entries. processBitmap
 * fetches the thumbnail for the item's id in the chosen kind and, on older APIs, rotates it to
 * match the file's EXIF orientation; loadThumbnail simply enters the shared loadImage path.
 */
package pl.norravia.android.images.thumbnail

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import pl.norravia.android.images.BitmapDecoder
import pl.norravia.android.images.gallery.base.AsyncDrawable
import pl.norravia.android.images.gallery.base.BitmapWorkerTask
import pl.norravia.android.images.gallery.base.ImageWorker
import pl.norravia.android.images.thumbnail.model.ThumbnailItem

class ThumbnailLoader(private val context: Context) : ImageWorker<ThumbnailItem>(context) {

    private var thumbnailKind = MediaStore.Images.Thumbnails.MINI_KIND

    class ThumbnailDrawable(res: Resources, bitmap: Bitmap?,
                            bitmapWorkerTask: BitmapWorkerTask<ThumbnailItem>)
        : AsyncDrawable<ThumbnailItem>(res, bitmap, bitmapWorkerTask)

    /**
     * Recycles the source bitmap, so callers must use only the returned one.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.setRotate(degrees.toFloat())
        val tempRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.recycle()
        return tempRotated
    }

    /**
     * EXIF orientation of the file at path decides the angle; 0 degrees returns the same bitmap.
     */
    private fun fixOrientation(path: String, bitmap_: Bitmap): Bitmap {
        var bitmap = bitmap_
        val orientation = BitmapDecoder.getExifOrientation(path)

        val degrees = BitmapDecoder.orientationToDegrees(orientation)

        if (degrees != 0) {
            bitmap = rotateBitmap(bitmap, degrees)
        }

        return bitmap
    }

    override fun createDrawable(res: Resources, bitmap: Bitmap?,
                                bitmapWorkerTask: BitmapWorkerTask<ThumbnailItem>): AsyncDrawable<ThumbnailItem> {
        return ThumbnailDrawable(resources, bitmap, bitmapWorkerTask)
    }

    /**
     * Items without a path return null before MediaStore is queried. Out-of-memory errors and any
     * exception also give null, so the placeholder stays in the view.
     */
    override fun processBitmap(data: ThumbnailItem): Bitmap? {
        val id = data.id
        val path = data.path ?: return null
        val cr = context.contentResolver
        try {
            var resultBitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id, thumbnailKind, null)
            if (Build.VERSION.SDK_INT <= 28) {
                resultBitmap = fixOrientation(path, resultBitmap)
            }
            return resultBitmap
        } catch (e: OutOfMemoryError) {
            return null
        } catch (e: Exception) {
            return null
        }
    }

    fun loadThumbnail(item: ThumbnailItem, imageView: ImageView) {
        loadImage(item, imageView)
    }

    /**
     * False selects the smaller MICRO_KIND; the default is MINI_KIND.
     */
    fun setMiniThumbnail(miniThumbnail: Boolean) {
        thumbnailKind = if (miniThumbnail) MediaStore.Images.Thumbnails.MINI_KIND else MediaStore.Images.Thumbnails.MICRO_KIND
    }

}
